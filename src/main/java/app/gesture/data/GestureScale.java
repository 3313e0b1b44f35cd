/*
 * Static scale factor, x offset and bounds; coordinates reach view space by multiplying with
 * scale, after subtracting offsetX in scaleAndOffset.
 */
package app.gesture.data;

public class GestureScale {
    public static float scale;
    public static float offsetX = 0.0f;
    public static float maxX, maxY;
    /**
     * Edges count as inside; while maxX and maxY are 0, only (0, 0) passes.
     */
    public static boolean isInBounds(float x, float y) {
        return y >= 0 && y <= maxY && x >= 0 && x <= maxX;
    }

    /**
     * 按比例缩放坐标
     *
     * @param x 原始坐标
     * @return 缩放后的坐标
     */
    public static float scaleToView(float x) {
        return x * scale;
    }

    /**
     * 减去偏移后按比例缩放坐标
     *
     * @param x 原始坐标
     * @return 平移并缩放后的坐标
     */
    public static float scaleAndOffset(float x) {
        return (x - offsetX) * scale;
    }

    public static float cellSize = (float) Math.sqrt(6.366197723675814);
}
