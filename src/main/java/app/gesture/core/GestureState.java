/*
 * Process-wide mutable settings and state for the gesture code, all in static fields: zoom and pan
 * values, tool ids, sizes, the shapes in progress and the selection indices. Other classes read
 * and write these directly. For example, MultiTouchDetector reads multiTouchCount and sets
 * moveEnabled, ScreenUtil divides textSize by scale, and GestureHelper converts marginDp to
 * pixels. Nothing here is reset as a whole; resetTouchState clears only two fields.
 */
package app.gesture.core;

import photo.gesture.core.state.CircleScope;

import cn.dravelin.gusture.entity.Angle;
import cn.dravelin.gusture.entity.AngleRectF;
import cn.dravelin.gusture.entity.CirclePoint;
import cn.dravelin.gusture.entity.NoteText;
import cn.dravelin.gusture.entity.OvalCircle;
import cn.dravelin.gusture.entity.Rectangular;
import cn.dravelin.gusture.entity.StraightLine;

public class GestureState {

    public static float maxScale = 100F;
    public static float scaleStep = 0.01F;
    /**
     * With the value 1, MultiTouchDetector feeds its scale detector only when two or more pointers
     * are down.
     */
    public static int multiTouchCount = 1;
    public static float defaultScale = 1F;

    public static int modeOne = 1;
    public static int toolLine = 2;
    public static int toolAngle = 3;
    public static int currentTool = 4;
    public static int toolRectangle = 5;
    public static int toolCircleScope = 6;
    public static int toolPoint = 7;
    public static int toolNote = 20;
    public static int toolOval = 8;
    /**
     * These mode values repeat tool values: 2, 3 and 4 equal toolLine, toolAngle and currentTool,
     * so a comparison by value can't tell them apart.
     */
    public static int modeTwoAlt = 2;
    public static int modeThree2 = 3;
    public static int toolNone = 4;
    /**
     * The tools of RotateActivity's buttons: line, angle, rectangle, point, oval and note.
     */
    public static int statusLeft = toolLine;
    public static int statusTop = toolAngle;
    public static int statusCenter = toolRectangle;
    public static int statusTopLeft = toolPoint;
    public static int statusRight = toolOval;
    public static int statusTopRight = toolNote;
    public static final Boolean DISABLED = false;
    /**
     * Boxed false, so scaleEnabled, moveEnabled and showEdit all start false through it.
     */
    public static final Boolean DEFAULT_FLAG = DISABLED;

    /**
     * At or above 1, ScreenUtil divides sizes by this value; below 1, it leaves them as they are.
     */
    public static float scale = 1.0F;
    public static float offsetX = 0;
    public static float offsetY = 0;
    /**
     * The viewer's size in pixels; flipped shapes are mirrored across it.
     */
    public static int viewWidth;
    public static int viewHeight;
    public static int step = 1;
    public static Boolean scaleEnabled = DEFAULT_FLAG;
    public static Boolean moveEnabled = DEFAULT_FLAG;

    public static int paddingSmall = 5;
    public static int marginDp = 10;
    public static int strokeSmall = 6;
    public static int textPadding = 15;
    public static int strokeWidth = 2;
    public static int textSizeSmall = 12;
    public static int textSize = 36;
    public static int handleSize = 30;

    public static StraightLine straightLine;
    public static Rectangular rectangular;
    public static OvalCircle ovalCircle;
    public static CirclePoint circlePoint;
    public static CircleScope circleScope;
    public static NoteText noteText;
    public static Angle angle;
    public static AngleRectF angleRectF;

    public static Boolean showEdit = DEFAULT_FLAG;
    /**
     * GestureHelper.resetActiveEntry uses this as a list index, so it must stay within the list it
     * is applied to.
     */
    public static int activeIndex = 0;
    public static int selectedIndex = 0;
    public static boolean editRequested = false;
    /**
     * The note tapped last; -1 means none, and resetTouchState puts it back to that value.
     */
    public static int tappedNoteIndex = -1;
    public static boolean movedSinceDown = false;

    /**
     * movedSinceDown, activeIndex and selectedIndex are left as they are.
     */
    public static void resetTouchState() {
        editRequested = false;
        tappedNoteIndex = -1;
    }
}
