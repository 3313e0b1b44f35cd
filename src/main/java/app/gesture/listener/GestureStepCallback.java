/*
 * Reports rotation in whole degrees about an integer centre, then its end.
 */
package app.gesture.listener;

public interface GestureStepCallback {
    void onRotateStep(int degrees, int centerX, int centerY);

    void onRotateEnd(int centerX, int centerY);
}
