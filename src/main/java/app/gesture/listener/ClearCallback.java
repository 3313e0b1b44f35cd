/*
 * Callback interface whose single method onClear tells implementers to clear.
 */
package app.gesture.listener;

public interface ClearCallback {
    void onClear();
}
