package app.gesture.listener;

/**
 * This interface imposes no order between the start and end points.
 */
public interface RectCallback {
    void onRectDrawn(float startX, float startY, float endX, float endY);

    void onRectCleared();
}
