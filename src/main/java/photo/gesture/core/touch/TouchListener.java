/*
 * Callbacks the detectors drive: SingleTouchDetector calls onScroll with per-event deltas and
 * onFling with negated velocities.
 */
package photo.gesture.core.touch;

import app.gesture.listener.RotateCallback;

import android.view.MotionEvent;

public interface TouchListener {
    void onScroll(float translateX, float translateY, MotionEvent event);

    void onFling(float startX, float startY, float velocityX, float velocityY);

    void onScale(float scaleFactor, float focusX, float focusY);

    void setOnRotateListener(RotateCallback rotateCallback);
}
