/*
 * Static fields holding shared gesture mode state; MatrixUtil mirrors coordinates by flipMode and
 * leaves them unchanged when it matches no MODE_ constant.
 */
package app.gesture.data;

public class GestureMode {
    public static int touchMode = 0;
    public static int lastMode = 0;
    // 当前翻转模式，取值见下方 MODE_ 常量
    public static int flipMode = 0;
    public static float rotation;
    public static float cropRatio;
    public static boolean isRotating = false;
    public static boolean isDragging = false;
    public static int MODE_HORIZONTAL = 1;
    public static int MODE_VERTICAL = 2;
    public static int MODE_BOTH = 3;
}
