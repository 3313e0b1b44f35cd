/*
 * Callback interface whose single method onReset notifies implementers of a reset.
 */
package app.gesture.listener;

public interface ActionCallback {
    void onReset();
}
