package app.draw;

public interface PointListener {
    /**
     * Receives the new x and y every time the position changes.
     */
    void onPositionChanged(float x, float y);
}
