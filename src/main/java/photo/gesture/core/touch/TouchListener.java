package photo.gesture.core.touch;

import app.gesture.listener.ModeCallback;

import android.view.MotionEvent;

public interface TouchListener {
    void onScroll(float translateX, float translateY, MotionEvent event);

    /**
     * Velocities arrive in pixels per second, already negated by SingleTouchDetector.
     */
    void onFling(float startX, float startY, float velocityX, float velocityY);

    void onRotate(float scaleFactor, float px, float py);

    void setOnRotateListener(ModeCallback modeCallback);
}
