/*
 * Holds drawing state for each shape kind in up to three parts: a map from a key to that key's
 * saved list, a working list, and for most kinds a temp shape reused while a gesture is in
 * progress. currentKey selects which map entries clearAll and removeCurrentItem act on, so it must
 * be set before those calls. The temp setters overwrite fields in place, while copyTempAngle makes
 * a separate Angle for storing. Clearing also resets the step and selection fields kept in
 * app.gesture.core.GestureState.
 */
package app.gesture.data;

import cn.dravelin.gusture.entity.Angle;
import cn.dravelin.gusture.entity.AngleRectF;
import cn.dravelin.gusture.entity.CirclePoint;
import cn.dravelin.gusture.entity.NoteText;
import cn.dravelin.gusture.entity.OvalCircle;
import cn.dravelin.gusture.entity.Rectangular;
import cn.dravelin.gusture.entity.StraightLine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import photo.gesture.core.state.CircleScope;

public class GestureState {
    public static String currentKey = "";

    public static HashMap<String, ArrayList<StraightLine>> lineMap = new HashMap<>();
    public static ArrayList<StraightLine> lines = new ArrayList<>();
    public static StraightLine tempLine = new StraightLine(0f, 0f, 0f, 0f);

    public static HashMap<String, ArrayList<Angle>> angleMap = new HashMap<>();
    public static HashMap<String, ArrayList<AngleRectF>> angleRectMap = new HashMap<>();
    public static ArrayList<Angle> angles = new ArrayList<>();
    public static ArrayList<AngleRectF> angleRects = new ArrayList<>();
    public static Angle tempAngle = new Angle(0f, 0f, 0f, 0f, 0f, 0f);

    public static HashMap<String, ArrayList<Rectangular>> rectMap = new HashMap<>();
    public static ArrayList<Rectangular> rects = new ArrayList<>();
    public static Rectangular tempRect = new Rectangular(0f, 0f, 0f, 0f);

    public static HashMap<String, ArrayList<NoteText>> noteMap = new HashMap<>();
    public static ArrayList<NoteText> notes = new ArrayList<>();

    /**
     * Filled by markPointOnce with truncated coordinates; unlike the shape maps it is not split by
     * currentKey.
     */
    public static HashMap<String, Boolean> drawnFlags = new HashMap<>();

    public static HashMap<String, ArrayList<CircleScope>> pointMap = new HashMap<>();
    public static ArrayList<CircleScope> points = new ArrayList<>();
    public static CircleScope tempPoint = new CircleScope(0f, 0f, 0f);

    public static HashMap<String, ArrayList<CirclePoint>> circlePointMap = new HashMap<>();
    public static ArrayList<CirclePoint> circlePoints = new ArrayList<>();
    public static CirclePoint tempCirclePoint = new CirclePoint(0f, 0f, 0f);

    public static HashMap<String, ArrayList<OvalCircle>> ovalMap = new HashMap<>();
    public static ArrayList<OvalCircle> ovals = new ArrayList<>();
    public static OvalCircle tempOval = new OvalCircle(0f, 0f, 0f, 0f);

    public static Map<String, Boolean> visibleFlags = new HashMap<>();
    public static Map<String, Boolean> selectedFlags = new HashMap<>();

    /**
     * Returns true only the first time a point with these truncated coordinates is seen since the
     * last clearAll; (12.7, 5.2) and (12.1, 5.9) both give the key "12.5", so the second call
     * returns false.
     */
    public static boolean markPointOnce(float x, float y) {
        String key = (int) x + "." + (int) y;
        // get returns null for an unseen key, so the null check must come before the Boolean is
        // unboxed.
        if (drawnFlags.get(key) != null && drawnFlags.get(key)) return false;
        drawnFlags.put(key, true);
        return true;
    }

    /**
     * Empties only currentKey's lists in the maps; other keys keep theirs. Also resets
     * app.gesture.core.GestureState.step to 1, and finally the selection fields via resetTempState.
     */
    public static void clearAll() {
        // Map entries go through clearList because get returns null for a key never stored.
        clearList(lineMap.get(currentKey));
        clearList(angleMap.get(currentKey));
        clearList(angleRectMap.get(currentKey));
        clearList(rectMap.get(currentKey));
        clearList(noteMap.get(currentKey));
        clearList(circlePointMap.get(currentKey));
        clearList(ovalMap.get(currentKey));
        clearList(pointMap.get(currentKey));
        // drawnFlags is emptied for every key, not only currentKey; visibleFlags and selectedFlags
        // are left as they are.
        drawnFlags.clear();
        lines.clear();
        clearTempLine();
        rects.clear();
        clearTempRect();
        angles.clear();
        angleRects.clear();
        clearTempAngle();
        app.gesture.core.GestureState.step = 1;
        notes.clear();
        circlePoints.clear();
        clearTempCirclePoint();
        points.clear();
        // tempPoint is replaced rather than zeroed, so any reference to the old CircleScope keeps
        // its values.
        tempPoint = new CircleScope(0f, 0f, 0f);
        ovals.clear();
        clearTempOval();
        resetTempState();
    }

    /**
     * Takes a raw ArrayList so one helper serves every shape list; a null list, as from an
     * unmapped key, is ignored.
     */
    public static void clearList(ArrayList list) {
        if (list != null) {
            list.clear();
        }
    }

    /**
     * Only selection fields change here; the shapes saved in the maps stay.
     */
    public static void resetTempState() {
        app.gesture.core.GestureState.showEdit = false;
        app.gesture.core.GestureState.activeIndex = 0;
        app.gesture.core.GestureState.selectedIndex = 0;
        app.gesture.core.GestureState.straightLine = null;
        app.gesture.core.GestureState.angle = null;
        app.gesture.core.GestureState.angleRectF = null;
        app.gesture.core.GestureState.rectangular = null;
        app.gesture.core.GestureState.noteText = null;
        app.gesture.core.GestureState.circleScope = null;
        app.gesture.core.GestureState.circlePoint = null;
        app.gesture.core.GestureState.ovalCircle = null;
    }

    /**
     * Acts on the first branch whose field equals currentTool, and does nothing if none match.
     * currentKey must be mapped for that shape and index must be in range, otherwise
     * NullPointerException or IndexOutOfBoundsException is thrown. Later items shift down by one.
     */
    public static void removeCurrentItem(int index) {
        if (app.gesture.core.GestureState.currentTool == app.gesture.core.GestureState.toolLine) {
            lineMap.get(currentKey).remove(index);
            app.gesture.core.GestureState.straightLine = null;
        } else if (app.gesture.core.GestureState.currentTool == app.gesture.core.GestureState.toolAngle) {
            // The angle and its AngleRectF are removed at the same index, which keeps angleMap and
            // angleRectMap aligned so entry i in one matches entry i in the other.
            angleMap.get(currentKey).remove(index);
            angleRectMap.get(currentKey).remove(index);
            app.gesture.core.GestureState.angle = null;
            app.gesture.core.GestureState.angleRectF = null;
        } else if (app.gesture.core.GestureState.currentTool == app.gesture.core.GestureState.toolRectangle) {
            rectMap.get(currentKey).remove(index);
            app.gesture.core.GestureState.rectangular = null;
        } else if (app.gesture.core.GestureState.currentTool == app.gesture.core.GestureState.toolCircleScope) {
            pointMap.get(currentKey).remove(index);
            app.gesture.core.GestureState.circleScope = null;
        } else if (app.gesture.core.GestureState.currentTool == app.gesture.core.GestureState.toolPoint) {
            circlePointMap.get(currentKey).remove(index);
            app.gesture.core.GestureState.circlePoint = null;
        } else if (app.gesture.core.GestureState.currentTool == app.gesture.core.GestureState.toolNote) {
            noteMap.get(currentKey).remove(index);
            app.gesture.core.GestureState.noteText = null;
        } else if (app.gesture.core.GestureState.currentTool == app.gesture.core.GestureState.toolOval) {
            ovalMap.get(currentKey).remove(index);
            app.gesture.core.GestureState.ovalCircle = null;
        }
    }

    /**
     * Overwrites the shared tempLine in place, so anything holding that object sees the new
     * points.
     */
    public static void setTempLine(float sx, float sy, float ex, float ey) {
        tempLine.startX = sx;
        tempLine.startY = sy;
        tempLine.endX = ex;
        tempLine.endY = ey;
    }

    public static void setTempRect(float sx, float sy, float ex, float ey) {
        tempRect.startX = sx;
        tempRect.startY = sy;
        tempRect.endX = ex;
        tempRect.endY = ey;
    }

    /**
     * Like setTempRect plus the oval's status; clearTempOval zeroes the points but leaves status
     * as last set.
     */
    public static void setTempOval(float sx, float sy, float ex, float ey, int status) {
        tempOval.startX = sx;
        tempOval.startY = sy;
        tempOval.endX = ex;
        tempOval.endY = ey;
        tempOval.setStatus(status);
    }

    public static void clearTempOval() {
        tempOval.startX = 0;
        tempOval.startY = 0;
        tempOval.endX = 0;
        tempOval.endY = 0;
    }

    public static void clearTempLine() {
        tempLine.startX = 0;
        tempLine.startY = 0;
        tempLine.endX = 0;
        tempLine.endY = 0;
    }

    public static void clearTempRect() {
        tempRect.startX = 0;
        tempRect.startY = 0;
        tempRect.endX = 0;
        tempRect.endY = 0;
    }

    /**
     * First step of an angle: start point and vertex. setTempAngleEnd supplies the third point,
     * and until then an end left at (0, 0) fails isAngleValid.
     */
    public static void setTempAngleFirst(float sx, float sy, float fx, float fy) {
        tempAngle.startX = sx;
        tempAngle.startY = sy;
        tempAngle.middleX = fx;
        tempAngle.middleY = fy;
    }

    public static void setTempAngleEnd(float ex, float ey) {
        tempAngle.endX = ex;
        tempAngle.endY = ey;
    }

    /**
     * Builds a new Angle from the temp fields, so later setters or clearTempAngle on tempAngle do
     * not change the copy.
     */
    public static Angle copyTempAngle() {
        return new Angle(tempAngle.startX, tempAngle.startY,
                tempAngle.middleX, tempAngle.middleY,
                tempAngle.endX, tempAngle.endY);
    }

    public static void clearTempAngle() {
        tempAngle.startX = 0;
        tempAngle.startY = 0;
        tempAngle.middleX = 0;
        tempAngle.middleY = 0;
        tempAngle.endX = 0;
        tempAngle.endY = 0;
    }

    /**
     * Zeroes position, radius and ctValue of the reused temp point.
     */
    public static void clearTempCirclePoint() {
        tempCirclePoint.pointX = 0;
        tempCirclePoint.pointY = 0;
        tempCirclePoint.circleR = 0;
        tempCirclePoint.ctValue = 0;
    }
}
