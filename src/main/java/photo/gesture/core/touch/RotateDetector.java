/*
 * Converts two-finger motion into integer rotation steps for a GestureStepCallback. Each event
 * with exactly two pointers yields the midpoint and the angle of the line through both fingers.
 * MOVE reports the change since the last angle through onRotateStep, and POINTER_UP or CANCEL
 * reports the midpoint through onRotateEnd. Events with any other pointer count return false and
 * change nothing.
 */
package photo.gesture.core.touch;

import app.gesture.listener.GestureMarker;
import app.gesture.listener.GestureStepCallback;

import android.util.Log;
import android.view.MotionEvent;

public class RotateDetector implements GestureMarker {

    public static final String TAG = "O00000oO";
    public GestureStepCallback rotateListener;
    public boolean rotating;
    public int lastAngle = 0;

    public void setRotateListener(GestureStepCallback gestureStepCallback) {
        this.rotateListener = gestureStepCallback;
    }

    public final void notifyRotateEnd(int centerX, int centerY) {
        if (rotateListener != null) {
            rotateListener.onRotateEnd(centerX, centerY);
        }
    }

    public final boolean doRotate(MotionEvent event) {
        int currentAngle;
        Log.d(TAG, "RotateGestureDetector doRotate");
        if (event.getPointerCount() != 2) {
            return false;
        }
        // The sum is cast to int before halving, so the midpoint is truncated: x values 101.7 and
        // 200.2 give 301, then 150.
        int rotationCenterX = ((int) (event.getX(0) + event.getX(1))) / 2;
        int rotationCenterY = ((int) (event.getY(0) + event.getY(1))) / 2;
        // atan of the slope gives degrees between -90 and 90, truncated to int: fingers at (0, 0)
        // and (100, 100) give 45. The value wraps around when the line passes vertical.
        currentAngle = (int) ((Math.atan((event.getY(0) - event.getY(1)) / (event.getX(0) - event.getX(1))) * 180.0d) / Math.PI);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastAngle = currentAngle;
                rotating = false;
                break;
            case MotionEvent.ACTION_MOVE:
                rotating = true;
                int deltaAngle = currentAngle - lastAngle;
                // A jump of more than 45 degrees is turned into a small step the other way
                if (deltaAngle > 45) {
                    deltaAngle = -5;
                } else if (deltaAngle < -45) {
                    deltaAngle = 5;
                }
                notifyRotate(deltaAngle, rotationCenterX, rotationCenterY);
                lastAngle = currentAngle;
                break;
            case MotionEvent.ACTION_UP:
                rotating = false;
                break;
            case MotionEvent.ACTION_CANCEL:
            // Leaving the two-pointer phase reports the last center through onRotateEnd.
            case MotionEvent.ACTION_POINTER_UP:
                // POINTER_UP still carries both pointers, so it passes the count check, and the
                // midpoint includes the lifting finger.
                rotating = false;
                notifyRotateEnd(rotationCenterX, rotationCenterY);
                lastAngle = currentAngle;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                lastAngle = currentAngle;
                rotating = false;
                break;
        }
        return true;
    }

    public boolean isRotating() {
        return rotating;
    }

    public boolean onTouchEvent(MotionEvent event) {
        return doRotate(event);
    }

    public final void notifyRotate(int angle, int centerX, int centerY) {
        if (rotateListener != null) {
            rotateListener.onRotateStep(angle, centerX, centerY);
        }
    }

}
