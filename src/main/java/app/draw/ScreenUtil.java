/*
 * Adjusts on-screen sizes for the zoom in GestureState.scale: below 1, values are returned as they
 * are; otherwise they are divided by the scale.
 */
package app.draw;

import app.gesture.core.GestureState;

import android.app.Activity;

public class ScreenUtil {
    public static float getScaledHalfWidth(Activity activity) {
        float halfWidth = DeviceUtil.pxToDp(DeviceUtil.getScreenWidth(activity) / 2);
        float scale = GestureState.scale;

        return (scale < 1 ? halfWidth : halfWidth / scale);
    }

    public static int getTextSize() {
        // The integer textSize is divided by a float scale, then floored: 36 at scale 5 gives 7.2,
        // then 7.
        return GestureState.scale < 1 ? GestureState.textSize : (int) Math.floor((GestureState.textSize / GestureState.scale));
    }
}
