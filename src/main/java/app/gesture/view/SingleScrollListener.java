/*
 * Its result is what the viewer's tap detector returns from onScroll.
 */
package app.gesture.view;

import android.view.MotionEvent;

/**
 * A one-finger scroll over the viewer while no drawing tool is picked.
 */
public interface SingleScrollListener {
    boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);
}
