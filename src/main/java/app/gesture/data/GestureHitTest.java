/*
 * Static checks that decide whether a touch gesture moved far enough to count as a shape. Each
 * compares a Euclidean distance from hypot with a threshold made by converting core
 * GestureState.paddingSmall through GestureMath.dipToPx and truncating it to int. Each test is the
 * negation of distance < threshold, so a distance exactly equal to the threshold passes. The
 * methods share no state and read only the points of the shape passed in.
 */
package app.gesture.data;

import android.content.Context;

import cn.dravelin.gusture.entity.Angle;
import cn.dravelin.gusture.entity.OvalCircle;
import cn.dravelin.gusture.entity.Rectangular;
import cn.dravelin.gusture.entity.StraightLine;

public class GestureHitTest {
    /**
     * Same test as isPointFarEnough: true when (sx, sy) and (ex, ey) are at least the threshold
     * apart.
     */
    public static boolean isPointOutside(Context context, float sx, float sy, float ex, float ey) {
        final int pix = (int) GestureMath.dipToPx(context, app.gesture.core.GestureState.paddingSmall);
        return !(hypot(sx - ex, sy - ey) < pix);
    }

    public static boolean isPointFarEnough(Context context, float sx, float sy, float ex, float ey) {
        final int touchThreshold = (int) GestureMath.dipToPx(context, app.gesture.core.GestureState.paddingSmall);
        return !(hypot(sx - ex, sy - ey) < touchThreshold);
    }

    public static boolean isLineLongEnough(Context context, StraightLine line) {
        final int pix = (int) GestureMath.dipToPx(context, app.gesture.core.GestureState.paddingSmall);
        return !(hypot(line.startX - line.endX, line.startY - line.endY) < pix);
    }

    public static boolean isAngleValid(Context context, Angle angle) {
        int pix = (int) GestureMath.dipToPx(context, app.gesture.core.GestureState.paddingSmall);
        // Rejects an angle whose vertex lies within the threshold of its end point, or whose start
        // lies within it of the end; the start-to-vertex arm is checked separately by
        // isAngleArmLong.
        if (hypot(angle.middleX - angle.endX, angle.middleY - angle.endY)
                < pix) {
            return false;
        }
        if (hypot(angle.startX - angle.endX,
                angle.startY - angle.endY) < pix) {
            return false;
        }

        // An end at exactly (0, 0), the value clearTempAngle leaves, counts as not yet placed.
        return angle.endX != 0 || angle.endY != 0;
    }

    /**
     * Only the diagonal between the two corner points is measured, so a thin shape such as (0,0)
     * to (100,0) still passes.
     */
    public static boolean isOvalLongEnough(Context context, OvalCircle oval) {
        int pix = (int) GestureMath.dipToPx(context, app.gesture.core.GestureState.paddingSmall);
        double distance = hypot(oval.startX - oval.endX, oval.startY - oval.endY);
        return !(distance < pix);
    }

    public static boolean isRectLongEnough(Context context, Rectangular rect) {
        int pix = (int) GestureMath.dipToPx(context, app.gesture.core.GestureState.paddingSmall);
        double distance = hypot(rect.startX - rect.endX, rect.startY - rect.endY);
        return !(distance < pix);
    }

    public static boolean isAngleArmLong(Context context, Angle angle) {
        int pix = (int) GestureMath.dipToPx(context, app.gesture.core.GestureState.paddingSmall);
        double distance = hypot(angle.startX - angle.middleX, angle.startY - angle.middleY);
        return !(distance < pix);
    }

    /**
     * Example: hypot(3, 4) is sqrt(9 + 16) = 5.
     */
    public static double hypot(double x, double y) {
        return Math.sqrt(x * x + y * y);
    }
}
