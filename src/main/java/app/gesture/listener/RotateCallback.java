/*
 * Receives the viewer's running total of turned degrees when a turn ends.
 */
package app.gesture.listener;

/**
 * One abstract method, so a lambda can implement it.
 */
public interface RotateCallback {
    void onRotated(int degrees);
}
