/*
 * Turns touches on the gesture view into adding, selecting and dragging circle markers, which are
 * kept in a shared map under `currentKey`. Each touch is first mapped through the view's support
 * matrix into content coordinates. On down, the handler records the start point and tests it
 * against the selected marker. On move, that marker is dragged only in edit mode after a down hit.
 * On up, the handler either appends a marker at the down point or selects the nearest one. Calls
 * must come in down, move, up order, because `selectedIndex`, `startX`/`startY` and `endX`/`endY`
 * are shared static fields set by earlier steps.
 */
package app.gesture.touch;

import app.gesture.core.GestureHelper;
import app.gesture.core.GestureState;
import app.gesture.data.GestureLog;
import app.gesture.data.MatrixUtil;
import app.gesture.view.GestureView;

import android.view.MotionEvent;

import cn.dravelin.gusture.entity.CirclePoint;

import java.util.ArrayList;

import static app.gesture.core.GestureHelper.endX;
import static app.gesture.core.GestureHelper.endY;
import static app.gesture.core.GestureState.activeIndex;
import static app.gesture.core.GestureState.selectedIndex;
import static app.gesture.core.GestureState.showEdit;
import static app.gesture.data.GestureState.circlePointMap;
import static app.gesture.data.GestureState.currentKey;

public class CirclePointHandler {
    public static final String TAG = "O00000Oo";

    /**
     * 点击处理
     */
    public static void onTouchEvent(MotionEvent event, GestureView gestureView){
        float clickX = event.getX();
        float clickY = event.getY();
        // Mapping through the support matrix puts stored markers and every hit test in one content
        // frame, whatever the view's current matrix is.
        float formatX = MatrixUtil.mapX(clickX,gestureView.getSupportMatrix());
        float formatY = MatrixUtil.mapY(clickY,gestureView.getSupportMatrix());
        if(event.getAction() == MotionEvent.ACTION_DOWN){
            GestureHelper.setStartPoint(formatX,formatY);
            GestureHelper.recordDown(event);
            // The `selectedIndex` this sets on down decides whether the following moves drag
            // anything.
            updateCircleSelection(formatX,formatY,gestureView);
        }else if(event.getAction() == MotionEvent.ACTION_MOVE){
            GestureHelper.setEndPoint(formatX,formatY);
            GestureHelper.recordMove(event);
            // Only the inner test moves a marker: edit mode must be on and the down must have hit
            // the selected marker.
            if(showEdit || hasNearbyPoint(currentKey,gestureView)) {
                if (showEdit && GestureState.selectedIndex == 1) {
                    moveSelectedPoint(formatX, formatY);
                }
            }
        }else if(event.getAction() == MotionEvent.ACTION_UP){
            GestureHelper.setEndPoint(formatX,formatY);
            // The nearby test measures from the up position in `endX`/`endY`, while a new marker
            // goes at the down position. Example: with no marker near the up point and edit mode
            // off, a tap at (100,100) adds a marker at (100,100) with status 0.
            if(!hasNearbyPoint(currentKey,gestureView)){
                // Creating the list on first use lets both the add and `resetActiveEntry` find a
                // list for the key.
                if(circlePointMap.get(currentKey) == null){
                    circlePointMap.put(currentKey,new ArrayList<CirclePoint>());
                }
                if(!showEdit) {
                    circlePointMap.get(currentKey).add(
                            new CirclePoint(GestureHelper.startX, GestureHelper.startY, 0)
                    );
                }
            }else{
                selectNearestPoint(currentKey,gestureView);
            }
            // This runs after every up, whether a marker was added, selected or neither.
            GestureHelper.resetActiveEntry(circlePointMap.get(currentKey));
            app.gesture.data.GestureState.clearTempCirclePoint();
        }
    }

    /**
     * 选择图形
     */
    public static int hitTestCircle(float x, float y, GestureView gestureView){
        // The radius is `marginPx` converted through the matrix, so the touch tolerance is
        // measured in content units.
        float radius = MatrixUtil.unscaleValue(GestureHelper.marginPx, gestureView.getSupportMatrix());
        if(GestureState.circlePoint != null) {
            double dx = x - GestureState.circlePoint.pointX;
            double dy = y - GestureState.circlePoint.pointY;
            double distance = Math.sqrt(dx * dx + dy * dy);
            // The hit must be strictly inside the radius. Example: with radius 20, the marker at
            // (0,0) and the touch at (12,16), the distance is exactly 20, so the result is 0.
            return distance < radius ? 1 : 0;
        }else {
            return 0;
        }
    }

    /**
     * 判断按下位置是否命中选中的圆点
     */
    public static void updateCircleSelection(float x, float y, GestureView gestureView){
        GestureState.selectedIndex = hitTestCircle(x,y,gestureView);
        // A miss on down resets the shared gesture state through `GestureHelper`.
        if(GestureState.selectedIndex == 0){
            GestureHelper.resetGestureState();
        }
    }

    /**
     * 获取选中点到触摸点的距离
     */
    public static double distance(float x1, float y1, float x2, float y2) {
        double dx = x1 - x2;
        double dy = y1 - y2;
        return Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * 移动选中点
     */
    public static void moveSelectedPoint(float positionX, float positionY) {
        if(GestureState.circlePoint != null) {
            // A list must already exist for `currentKey` once a marker is selected.
            int size = circlePointMap.get(currentKey).size();
            // An `activeIndex` past the end leaves the list untouched; for example, size 3 with
            // index 3 returns.
            if(activeIndex > size - 1){
                return;
            }
            // Removing and reinserting at the same index swaps the shared selected marker into
            // place and keeps the list order.
            circlePointMap.get(currentKey).remove(activeIndex);
            GestureState.circlePoint.setStatus(1);
            if(selectedIndex == 1){
                GestureState.circlePoint.setPointX(positionX);
                GestureState.circlePoint.setPointY(positionY);
            }
            circlePointMap.get(currentKey).add(activeIndex,GestureState.circlePoint);
        }
    }

    /**
     * 选中最近的点进行编辑
     */
    public static void selectNearestPoint(String currentKey, GestureView gestureView){
        float radius = MatrixUtil.unscaleValue(GestureHelper.marginPx, gestureView.getSupportMatrix());
        ArrayList<CirclePoint> mCirclePointList = circlePointMap.get(currentKey);
        // The search starts at the radius, so only markers strictly closer can win. Ties keep the
        // earlier index because the test is strict.
        float distance = radius;
        int selectedIndex = 0;
        if(mCirclePointList != null) {
            for (int i = 0; i < mCirclePointList.size(); i++) {
                float tempDistance = (float) distance(mCirclePointList.get(i).pointX, mCirclePointList.get(i).pointY, endX, endY);
                if (tempDistance < distance) {
                    selectedIndex = i;
                    distance = tempDistance;
                }
            }
            if (GestureState.circlePoint != null) {
                // The previously selected marker is set to status 2 before any new choice.
                GestureState.circlePoint.setStatus(2);
            }
            if (distance < radius && gestureView.getSelectionListener() != null) {
                // The selection becomes a new object with status 0 built from the list entry's
                // coordinates; moves later write it back into the list.
                GestureState.circlePoint = new CirclePoint(mCirclePointList.get(selectedIndex).pointX, mCirclePointList.get(selectedIndex).pointY, 0);
                GestureLog.d(TAG,"CirclePointUtils circlePoint" + GestureState.circlePoint);
                GestureLog.d(TAG,"CirclePointUtils circlePoint x" + mCirclePointList.get(selectedIndex));
                gestureView.getSelectionListener().onSelect(selectedIndex);
            }
        }
    }

    /**
     * Runs the same search as `selectNearestPoint` around `endX`/`endY` without selecting
     * anything: it returns true when a marker lies strictly within the radius, and false when the
     * key has no list.
     */
    public static boolean hasNearbyPoint(String currentKey, GestureView gestureView){
        ArrayList<CirclePoint> mCirclePointList = circlePointMap.get(currentKey);
        float radius = MatrixUtil.unscaleValue(GestureHelper.marginPx, gestureView.getSupportMatrix());
        float distance = radius;
        if(mCirclePointList != null) {
            for (int i = 0; i < mCirclePointList.size(); i++) {
                float tempDistance = (float) distance(mCirclePointList.get(i).pointX, mCirclePointList.get(i).pointY, endX, endY);
                if(tempDistance < distance){
                    distance = tempDistance;
                }
            }
            return distance < radius;
        }else{
            return false;
        }
    }
}
