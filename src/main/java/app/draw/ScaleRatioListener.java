/*
 * Callback for the viewer's zoom, given as a current and a base ratio.
 */
package app.draw;

public interface ScaleRatioListener {
    /**
     * Receives the viewer's zoom each time it draws.
     */
    void onScaleChanged(float currentRatio, float baseRatio);
}
