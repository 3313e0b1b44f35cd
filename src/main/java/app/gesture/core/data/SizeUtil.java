/*
 * Converts sp to image pixels: 16 sp at scaled density 3 under zoom 2 gives 48 / 2 = 24.
 */
package app.gesture.core.data;

import android.content.Context;

import app.gesture.core.GestureState;

public class SizeUtil {

    /**
     * A text size in sp as pixels of the image under the current zoom.
     */
    public static float unscaleSize(Context context, int sp) {
        return sp * context.getResources().getDisplayMetrics().scaledDensity / GestureState.scale;
    }
}
