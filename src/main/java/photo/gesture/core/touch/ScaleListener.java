/*
 * Adapts the platform scale detector to MultiTouchDetector's listener.
 */
package photo.gesture.core.touch;

import android.view.ScaleGestureDetector;

/**
 * Hands each pinch step, the factor and its focus, to the detector's touch listener.
 */
public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    public final MultiTouchDetector detector;

    public ScaleListener(MultiTouchDetector detector) {
        this.detector = detector;
    }

    @Override
    public boolean onScale(ScaleGestureDetector scaleDetector) {
        MultiTouchDetector.getListener(detector).onScale(scaleDetector.getScaleFactor(), scaleDetector.getFocusX(), scaleDetector.getFocusY());
        // Returning true makes the scale detector measure the next factor from this span, so each
        // factor is a step, not a total.
        return true;
    }
}
