/*
 * The note editor implements this to place a note at each tap.
 */
package app.gesture.listener;

/**
 * A tap on the screen at (x, y), which is (imageX, imageY) under the viewer's matrix.
 */
public interface TapCallback {
    void onTap(float x, float y, float imageX, float imageY);

    void onTapCleared();
}
