/*
 * Adds pinch scaling and active-pointer tracking on top of SingleTouchDetector. onTouchEvent sets
 * GestureView.multiTouchActive from the raw action, passes events with more pointers than
 * GestureState.multiTouchCount to a ScaleGestureDetector (also setting GestureState.moveEnabled),
 * then calls handleMultiTouch. That method keeps the id of the pointer that drives scrolling and
 * stores its index in the static activePointerIndex, which SingleTouchDetector.getEventX and
 * getEventY read. It then hands the event to the single-touch logic. An IllegalArgumentException
 * at either stage is dropped, and the event is still reported as handled.
 */
package photo.gesture.core.touch;

import app.gesture.core.GestureState;
import app.gesture.data.GestureLog;
import app.gesture.view.GestureView;
import app.gesture.view.PointerUtil;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

public class MultiTouchDetector extends SingleTouchDetector {

    public static final String TAG = "O00000o0";
    public final ScaleGestureDetector scaleDetector;
    public TouchListener touchListener;
    public int activePointerId = -1;
    /**
     * Static, so every instance shares it. findPointerIndex gives -1 when the active id isn't in
     * the event, and the catch in getEventX and getEventY then falls back to the first pointer.
     */
    public static int activePointerIndex;

    /**
     * Returns the same listener the superclass keeps in listener, since the constructor passes it
     * to both.
     */
    public static TouchListener getListener(MultiTouchDetector multiTouchDetector) {
        return multiTouchDetector.touchListener;
    }

    public MultiTouchDetector(Context context, TouchListener touchListener) {
        super(context, touchListener);
        this.touchListener = touchListener;
        ScaleListener scaleListener = new ScaleListener(this);

        scaleDetector = new ScaleGestureDetector(context, scaleListener);
    }

    public boolean isScaleInProgress() {
        return scaleDetector.isInProgress();
    }

    public final boolean handleMultiTouch(MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = event.getPointerId(0);
                break;
            case MotionEvent.ACTION_UP:
                activePointerId = -1;
                break;
            case MotionEvent.ACTION_CANCEL:
                activePointerId = -1;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The active pointer went up: continue with the other one
                int pointerIndex = PointerUtil.getPointerIndex(event.getAction());
                if (event.getPointerId(pointerIndex) == activePointerId) {
                    // Only indices 0 and 1 are considered, so lifting either one hands over to the
                    // other. Resetting lastX and lastY to the new pointer keeps the next MOVE from
                    // reporting the gap between the fingers as a scroll.
                    int newIndex = pointerIndex == 0 ? 1 : 0;
                    activePointerId = event.getPointerId(newIndex);
                    lastX = event.getX(newIndex);
                    lastY = event.getY(newIndex);
                }
                break;
        }
        // With no active pointer, the id 0 is looked up instead.
        activePointerIndex = event.findPointerIndex(activePointerId == -1 ? 0 : activePointerId);

        try {
            return super.onTouchEvent(event);
        } catch (IllegalArgumentException e) {
            // An IllegalArgumentException from the single-touch pass is dropped, and the event
            // still counts as handled.
            return true;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        GestureLog.d(TAG, "ImageGestureDetector onTouchEvent  " + event.getAction());

        // The action is unmasked, so only a pointer going down at index 1 matches.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                GestureView.multiTouchActive = false;
                break;
            case MotionEvent.ACTION_UP:
                GestureView.multiTouchActive = false;
                break;
            case MotionEvent.ACTION_POINTER_2_DOWN:
                // Second pointer down
                GestureView.multiTouchActive = true;
                break;
        }
        try {
            // moveEnabled is set here and not cleared anywhere in this class.
            if (event.getPointerCount() > GestureState.multiTouchCount) {
                GestureState.moveEnabled = true;
                scaleDetector.onTouchEvent(event);
            } else if (GestureState.moveEnabled && event.getPointerCount() > GestureState.multiTouchCount) {
                scaleDetector.onTouchEvent(event);
            }
            return handleMultiTouch(event);
        } catch (IllegalArgumentException e) {
            return true;
        }
    }

}
