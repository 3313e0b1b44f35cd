/*
 * Detects one-finger drags and flings and reports them to a TouchListener. DOWN starts a
 * VelocityTracker and records the point, and MOVE reports scrolls once the finger has left the
 * touch slop. UP turns the tracked velocity into a fling if it is fast enough. UP and CANCEL both
 * recycle the tracker. Positions come from the pointer index that MultiTouchDetector stores in its
 * static activePointerIndex.
 */
package photo.gesture.core.touch;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

public class SingleTouchDetector {

    public float touchSlop;
    public float minFlingVelocity;
    public float lastX;
    public float lastY;
    public boolean isDragging;
    public TouchListener listener;
    public VelocityTracker velocityTracker;

    public SingleTouchDetector(Context context, TouchListener touchListener) {
        ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
        minFlingVelocity = viewConfiguration.getScaledMinimumFlingVelocity();
        touchSlop = viewConfiguration.getScaledTouchSlop();
        listener = touchListener;
    }

    /**
     * X of the active pointer, or of the first pointer if that index is invalid
     */
    public final float getEventX(MotionEvent event) {
        try {
            return event.getX(MultiTouchDetector.activePointerIndex);
        } catch (Exception e) {
            return event.getX();
        }
    }

    /**
     * Y counterpart of getEventX, with the same fallback.
     */
    public final float getEventY(MotionEvent event) {
        try {
            return event.getY(MultiTouchDetector.activePointerIndex);
        } catch (Exception e) {
            return event.getY();
        }
    }

    /**
     * Check whether currently dragging
     */
    public boolean isDraggingNow() {
        return isDragging;
    }

    public boolean onTouchEvent(MotionEvent event) {
        // The action isn't masked, so POINTER_DOWN and POINTER_UP match no case, while MOVE does
        // match.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                velocityTracker = VelocityTracker.obtain();
                if (velocityTracker != null) {
                    velocityTracker.addMovement(event);
                }
                lastX = getEventX(event);
                lastY = getEventY(event);
                isDragging = false;
                break;

            case MotionEvent.ACTION_MOVE:
                float x = getEventX(event);
                float y = getEventY(event);
                float dx = x - lastX;
                float dy = y - lastY;

                // Until dragging starts, lastX and lastY stay at the down point, so the slop test
                // measures total distance and the first scroll carries all of it: with slop 8,
                // moves reaching 3, 6 and 10 px report nothing, nothing, then dx 10.
                if (!isDragging) {
                    isDragging = Math.sqrt(dx * dx + dy * dy) >= touchSlop;
                }

                if (isDragging) {
                    // listener is called without a null check, so it must be set before moves
                    // arrive.
                    listener.onScroll(dx, dy, event);
                    lastX = x;
                    lastY = y;
                    if (velocityTracker != null) {
                        velocityTracker.addMovement(event);
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
                // A tap that never passed the slop produces no fling.
                if (isDragging && velocityTracker != null) {
                    lastX = getEventX(event);
                    lastY = getEventY(event);
                    velocityTracker.addMovement(event);
                    // Units of 1000 give pixels per second. Only the faster axis is compared: vx
                    // -1200 and vy 300 give 1200, and the listener receives 1200 and -300.
                    velocityTracker.computeCurrentVelocity(1000);
                    float vx = velocityTracker.getXVelocity();
                    float vy = velocityTracker.getYVelocity();
                    float speed = Math.max(Math.abs(vx), Math.abs(vy));
                    if (speed >= minFlingVelocity) {
                        listener.onFling(lastX, lastY, -vx, -vy);
                    }
                }
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;

            case MotionEvent.ACTION_CANCEL:
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
        }
        return true;
    }

}
