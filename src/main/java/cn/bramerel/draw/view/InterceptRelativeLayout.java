/*
 * A RelativeLayout that claims every touch reaching its own onTouchEvent, so touches no child
 * consumes stop here.
 */
package cn.bramerel.draw.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class InterceptRelativeLayout extends RelativeLayout {
    public InterceptRelativeLayout(Context context) {
        super(context);
    }

    public InterceptRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InterceptRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returning true also keeps the following move and up events coming to this layout.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //拦截下事件不给父 View 去处理。
        return true;
    }
}
