package app.gesture.data;

import android.content.Context;
import android.util.Log;
import android.util.TypedValue;

import cn.dravelin.gusture.entity.Angle;

public class GestureMath {
    public static final String TAG = "O000000o";

    /**
     * Geometry helpers for the gesture tools: point and point-to-segment distances, the direction
     * of a line, a choice between two angles, conversion to pixels, and the opening of a
     * three-point Angle at its vertex. All methods are static and depend only on their arguments,
     * apart from logging and the display metrics read from the Context.
     */
    public static double pointDistance(float startX, float startY, float endX, float endY) {
        return Math.sqrt(Math.pow((startX - endX), 2) + Math.pow((startY - endY), 2));
    }

    public static double euclideanDistance(float x1, float y1, float x2, float y2) {
        float dx = x1 - x2;
        float dy = y1 - y2;
        return Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * Returns the shortest distance from (x0, y0) to the segment, not to the infinite line: the
     * height over the segment when both base angles are acute, otherwise the distance to the
     * nearer end.
     */
    public static double pointLineDistance(float x1, float y1, float x2, float y2, float x0, float y0) {
        // 参数说明：(x1, y1) 为线段起点坐标，(x2, y2) 为线段终点坐标，(x0, y0) 为外部点坐标
        // 计算线段长度（即边长 a）
        double edgeLength = euclideanDistance(x1, y1, x2, y2);

        // 计算外部点到线段起点 (x1, y1) 的距离（即边长 b）
        double distanceToStart = euclideanDistance(x1, y1, x0, y0);

        // 计算外部点到线段终点 (x2, y2) 的距离（即边长 c）
        double distanceToEnd = euclideanDistance(x2, y2, x0, y0);

        // 外部点与线段任一端点重合时，距离为 0
        if (distanceToEnd <= 0.000001 || distanceToStart <= 0.000001) {
            return 0;
        }

        // 若线段长度极短（接近点），直接返回到起点的距离
        if (edgeLength <= 0.000001) {
            return distanceToStart;
        }

        // 使用海伦公式计算面积
        // 半周长 p = (a + b + c) / 2
        double semiPerimeter = (edgeLength + distanceToStart + distanceToEnd) / 2;
        // 海伦公式：S = √(p*(p-a)*(p-b)*(p-c))
        double area = Math.sqrt(
                (semiPerimeter - edgeLength) *
                        semiPerimeter *
                        (semiPerimeter - distanceToStart) *
                        (semiPerimeter - distanceToEnd));
        // 根据面积公式 S = (1/2) * a * h => h = 2S / a

        // 若 c² ≥ a² + b²，起点处的角为钝角或直角，最近点为起点，返回距离 b
        if (distanceToEnd * distanceToEnd >= edgeLength * edgeLength + distanceToStart * distanceToStart) {
            // For segment (0,0)-(4,0) and point (-1,1), c² = 26 exceeds a² + b² = 18, so the start
            // is nearest and b ≈ 1.414 is returned; for point (2,3) neither test holds, S ≈ 6 and
            // the height 2·6/4 = 3 is returned.
            return distanceToStart;
        } else {
            // 若 b² ≥ a² + c²，终点处的角为钝角或直角，最近点为终点，返回距离 c
            if (distanceToStart * distanceToStart >= edgeLength * edgeLength + distanceToEnd * distanceToEnd) {
                return distanceToEnd;
            } else {
                // 高 h = 2S / a
                return area * 2 / edgeLength;
            }
        }
    }

    /**
     * Traced with origin (0,0): second point (-10,-10) gives 45, (10,-10) gives 135, (10,10) gives
     * 225 and (-10,10) gives 315 degrees.
     */
    public static float computeAngle(float originX, float originY, float secondX, float secondY) {
        // 计算两点连线相对x轴的角度（度）
        float deltaX = originX - secondX;
        float deltaY = secondY - originY;
        // Points on the same horizontal or vertical line match no branch below, so the raw atan
        // value is returned: 0, or ±90 when secondX equals originX, and NaN when the two points
        // coincide.
        double angle = Math.toDegrees(Math.atan((deltaY * 1.0) / (secondX - originX)));

        if (deltaX > 0 && deltaY > 0)// 按象限修正角度
        {
            // These Log.d calls ignore GestureLog.debugEnabled, unlike the log at the end.
            Log.d(TAG, "getAngle 1 ");
            angle += 360;
        } else if (deltaX < 0 && deltaY > 0) {
            Log.d(TAG, "getAngle 2 ");
            angle += 180;
        } else if (deltaX < 0 && deltaY < 0) {
            Log.d(TAG, "getAngle 3 ");
            angle += 180;
        } else if (deltaX > 0 && deltaY < 0) {
            Log.d(TAG, "getAngle 4 ");
        }
        GestureLog.d(TAG, "currentAngle currentAngle" + angle);
        return (float) angle;
    }

    /**
     * Returns the larger angle when the two differ by more than 180 degrees, otherwise the
     * smaller; equal inputs return angle1. Example: 350 and 10 differ by 340, so 350 is returned;
     * 30 and 100 give 30.
     */
    public static float nearerAngle(float angle1, float angle2) {
        boolean temp;
        if (angle1 > angle2) {
            temp = angle1 - angle2 > 180;// 判断两角度差值是否大于180度
            if (temp) {
                if (angle1 > angle2)
                    return angle1;
                else
                    return angle2;
            } else {
                return angle2;
            }
        } else {
            temp = angle2 - angle1 > 180;// 判断两角度差值是否大于180度
            if (temp) {
                if (angle2 > angle1) {
                    return angle2;
                } else {
                    return angle1;
                }
            } else {
                return angle1;
            }
        }
    }

    // 以毫米为单位换算为像素
    public static float dipToPx(Context context, int value) {
        // GestureHitTest casts this float to int, so fractional pixels are dropped there.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, value, context.getResources().getDisplayMetrics());
    }

    //将sp转换为px
    public static int spToPx(Context context, float spValue) {
        // Adding 0.5 before the int cast rounds to the nearest pixel for positive values: 14 sp at
        // scaledDensity 2.625 gives 36.75 + 0.5 = 37.25, so 37.
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    // 计算两个向量之间的夹角（角度）
    public static float angleBetween(Angle angle) {
        float startX = angle.startX;
        float startY = angle.startY;
        float endX1 = angle.middleX;
        float endY1 = angle.middleY;
        float endX2 = angle.endX;
        float endY2 = angle.endY;
        double dx1 = startX - endX1;
        double dy1 = startY - endY1;
        double dx2 = endX2 - endX1;
        double dy2 = endY2 - endY1;

        double dotProduct = dx1 * dx2 + dy1 * dy2;
        float magnitude1 = (float) Math.abs(Math.sqrt(dx1 * dx1 + dy1 * dy1));
        float magnitude2 = (float) Math.abs(Math.sqrt(dx2 * dx2 + dy2 * dy2));

        // A zero-length arm makes both dot product and divisor zero, so the result is NaN.
        return (float) Math.toDegrees(Math.acos(dotProduct / (magnitude1 * magnitude2)));
    }
}
