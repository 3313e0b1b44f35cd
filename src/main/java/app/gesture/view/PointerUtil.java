/*
 * Reads which pointer a pointer-down or pointer-up action refers to from its packed action code.
 */
package app.gesture.view;

import android.view.MotionEvent;

public class PointerUtil {
    /**
     * The pointer index of a pointer down or up action: 261 (second pointer down) gives 1.
     */
    public static int getPointerIndex(int action) {
        return (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
    }
}
