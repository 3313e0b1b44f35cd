package app.gesture.data;

import android.graphics.Matrix;


/**
 * Every method refills the one static values array before reading it, so calls from several
 * threads share that buffer.
 */
public class MatrixUtil {
    // 读取矩阵值用的缓存数组
    public static float[] values = new float[9];

    /**
     * Y方向坐标变换
     * <p>
     * 垂直翻转或双向翻转时，以视图高度镜像Y坐标；其他情况不变。
     *
     * @param y 原始Y坐标
     * @return 变换后的Y坐标
     */
    public static float mirrorY(float y) {
        float result;
        if (GestureMode.flipMode == GestureMode.MODE_HORIZONTAL) {
            result = y; // 水平翻转不改变Y坐标
        } else if (GestureMode.flipMode == GestureMode.MODE_VERTICAL) {
            // Mirrors around viewHeight: with viewHeight 1000, y 250 becomes 750; applying it
            // twice gives back y.
            result = app.gesture.core.GestureState.viewHeight - y;
        } else if (GestureMode.flipMode == GestureMode.MODE_BOTH) {
            result = app.gesture.core.GestureState.viewHeight - y;
        } else {
            result = y; // 默认情况下不改变Y坐标
        }
        return result;
    }

    /**
     * X方向坐标变换
     * <p>
     * 水平翻转或双向翻转时，以视图宽度镜像X坐标；其他情况不变。
     *
     * @param x 原始X坐标
     * @return 变换后的X坐标
     */
    public static float mirrorX(float x) {
        float result;
        if (GestureMode.flipMode == GestureMode.MODE_HORIZONTAL) {
            result = app.gesture.core.GestureState.viewWidth - x;
        } else if (GestureMode.flipMode == GestureMode.MODE_VERTICAL) {
            result = x;
        } else if (GestureMode.flipMode == GestureMode.MODE_BOTH) {
            result = app.gesture.core.GestureState.viewWidth - x;
        } else {
            // 默认情况下不改变X坐标
            result = x;    
        }
        return result;
    }

    /**
     * 按矩阵X方向缩放系数还原尺寸
     *
     * @param value  输入的尺寸值
     * @param matrix 变换矩阵
     * @return 除以X方向缩放系数后的结果
     */
    public static float unscaleSize(float value, Matrix matrix) {
        // 获取矩阵值
        matrix.getValues(values);
        // 返回除以X方向缩放系数的结果
        float result = value / values[Matrix.MSCALE_X];
        // Float division: a zero X scale gives Infinity or NaN rather than an exception.
        return result;
    }

    /**
     * 按矩阵X方向缩放系数还原数值
     *
     * @param value  输入的尺寸值
     * @param matrix 变换矩阵
     * @return 除以X方向缩放系数后的结果
     */
    public static float unscaleValue(float value, Matrix matrix) {
        // 获取矩阵值
        matrix.getValues(values);
        // 返回除以X方向缩放系数的结果
        float result = value / values[Matrix.MSCALE_X];
        return result;
    }

    /**
     * X坐标转换
     * <p>
     * 减去矩阵X方向平移后除以X方向缩放系数，再按翻转模式变换。
     *
     * @param x      输入的X坐标
     * @param matrix 变换矩阵
     * @return 变换后的X坐标（应用矩阵变换和翻转变换）
     */
    public static float mapX(float x, Matrix matrix) {
        // 获取矩阵值
        matrix.getValues(values);
        // Undo translation, then scale, then mirror. E.g. scale 2, translation 100 and x 300 give
        // 100; with a horizontal flip it becomes viewWidth - 100.
        return mirrorX((x - values[Matrix.MTRANS_X]) / values[Matrix.MSCALE_X]);
    }

    /**
     * Y坐标转换
     * <p>
     * 减去矩阵Y方向平移后除以X方向缩放系数，再按翻转模式变换。
     *
     * @param y      输入的Y坐标
     * @param matrix 变换矩阵
     * @return 变换后的Y坐标（应用矩阵变换和翻转变换）
     */
    public static float mapY(float y, Matrix matrix) {
        // 获取矩阵值
        matrix.getValues(values);
        // Y is divided by the X scale as well, which matches the matrix only when both axes scale
        // equally.
        return mirrorY((y - values[Matrix.MTRANS_Y]) / values[Matrix.MSCALE_X]);
    }

    /**
     * 仅当矩阵X缩放系数大于1（即放大状态）时才除以该系数
     *
     * @param x      输入的坐标值
     * @param matrix 变换矩阵
     * @return 当矩阵X缩放系数>1时返回x/values[MSCALE_X]，否则返回原始x值
     */
    public static float unscaleIfZoomed(float x, Matrix matrix) {
        // 获取矩阵值
        matrix.getValues(values);
        // 仅当矩阵X缩放系数大于1（即放大状态）时才进行除法计算
        return (values[Matrix.MSCALE_X] > 1) ? x / values[Matrix.MSCALE_X] : x;
    }
}
