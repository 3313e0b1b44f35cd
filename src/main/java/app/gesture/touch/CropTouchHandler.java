/*
 * Turns touch events on a GestureView into creating, selecting and editing rectangles kept per key
 * in a shared map. Each event is first mapped through the view's support matrix into content
 * coordinates. A press hit-tests the selected rectangle, moves either preview a new rectangle or
 * drag the selected one, and a release either stores the drawn rectangle or selects the rectangle
 * whose edge lies nearest the release point. All state is static and split between the core
 * GestureState (edit flag, selection, hit code, active index), the data GestureState (rectangle
 * map, current key, preview) and GestureHelper's start, end and delta values, so events must
 * arrive in press, move, release order.
 */
package app.gesture.touch;

import app.gesture.core.GestureHelper;
import app.gesture.core.GestureState;
import app.gesture.data.GestureHitTest;
import app.gesture.data.GestureMath;
import app.gesture.data.GestureMode;
import app.gesture.data.MatrixUtil;
import app.gesture.view.GestureView;

import android.view.MotionEvent;

import cn.dravelin.gusture.entity.Rectangular;

import java.util.ArrayList;

public class CropTouchHandler {

    /** 触摸处理入口 */
    public static void handleTouch(MotionEvent motionEvent, GestureView gestureView) {
        float cx = motionEvent.getX();
        float cy = motionEvent.getY();
        // Both coordinates go through the support matrix, so every stored rectangle and distance
        // below is in content units rather than screen pixels.
        float realX = MatrixUtil.mapX(cx, gestureView.getSupportMatrix());
        float realY = MatrixUtil.mapY(cy, gestureView.getSupportMatrix());
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            GestureHelper.setStartPoint(realX, realY);
            GestureHelper.recordDown(motionEvent);
            //判断当前点是否选中 选中则记录是哪个位置
            updateTouchState(realX, realY, gestureView);
        } else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
            GestureHelper.setEndPoint(realX, realY);
            GestureHelper.recordMove(motionEvent);
            // Outside edit mode a preview appears only once the finger is beyond the distance
            // GestureHitTest treats as far enough, so a tap draws nothing.
            if (!GestureState.showEdit && GestureHitTest.isPointFarEnough(gestureView.getContext(), GestureHelper.startX, GestureHelper.startY, realX, realY)) {
                app.gesture.data.GestureState.setTempRect(GestureHelper.startX, GestureHelper.startY, realX, realY);
            } else if (GestureState.showEdit && GestureState.selectedIndex == -1) {
                // Code -1 means the press hit an edge, so the whole rectangle moves by
                // GestureHelper's movement delta converted to content units; corner codes instead
                // receive the absolute point.
                float deltaX = MatrixUtil.unscaleValue(GestureHelper.deltaX, gestureView.getSupportMatrix());
                float deltaY = MatrixUtil.unscaleSize(GestureHelper.deltaY, gestureView.getSupportMatrix());
                // With flipped content a finger movement maps to the opposite direction, so the
                // affected axis is negated: horizontal flips x, vertical flips y, both flips both.
                if (GestureMode.flipMode == GestureMode.MODE_HORIZONTAL) {
                    deltaX = -deltaX;
                } else if (GestureMode.flipMode == GestureMode.MODE_VERTICAL) {
                    deltaY = -deltaY;
                } else if (GestureMode.flipMode == GestureMode.MODE_BOTH) {
                    deltaX = -deltaX;
                    deltaY = -deltaY;
                }
                dragSelectedRect(deltaX, deltaY);
            } else if (GestureState.showEdit) {
                // Codes 1 to 4 move one corner to the current point; with code 0 the rectangle is
                // removed and reinserted unchanged apart from its status.
                dragSelectedRect(realX, realY);
            }
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            GestureHelper.setEndPoint(realX, realY);
            //允许绘制
            if (GestureHitTest.isPointFarEnough(gestureView.getContext(), GestureHelper.startX, GestureHelper.startY, realX, realY)) {
                if (app.gesture.data.GestureState.rectMap.get(app.gesture.data.GestureState.currentKey) == null) {
                    app.gesture.data.GestureState.rectMap.put(app.gesture.data.GestureState.currentKey, new ArrayList<Rectangular>());
                }
                if (!GestureState.showEdit) {
                    // New rectangles are stored with status 0, the same value written when a
                    // selection is cleared.
                    app.gesture.data.GestureState.rectMap.get(app.gesture.data.GestureState.currentKey).add(new Rectangular(GestureHelper.startX, GestureHelper.startY, realX, realY, 0.0F));
                }
            } else {//判断点是否接近某个矩形
                selectNearestRect(app.gesture.data.GestureState.currentKey, gestureView);
            }
            // After a tap on a key that never had a rectangle, this list can still be null.
            GestureHelper.resetActiveEntry(app.gesture.data.GestureState.rectMap.get(app.gesture.data.GestureState.currentKey));
            app.gesture.data.GestureState.clearTempRect();
        }
    }

    public static void selectNearestRect(String current, GestureView gestureView) {
        // The capture radius also seeds the running best distance, so only an edge strictly closer
        // than it can win.
        float minDistance = MatrixUtil.unscaleIfZoomed(GestureHelper.marginPx, gestureView.getSupportMatrix());
        float distance1 = minDistance;
        int minIndex = 0;
        ArrayList<Rectangular> tempList = app.gesture.data.GestureState.rectMap.get(current);
        if (tempList != null) {
            for (int i = 0; i < tempList.size(); i++) {
                // Each edge's distance to the release point is measured; top and left are then
                // merged, as are bottom and right, leaving two candidates per rectangle.
                float topDistance = (float) GestureMath.pointLineDistance(tempList.get(i).startX, tempList.get(i).startY, tempList.get(i).endX, tempList.get(i).startY, GestureHelper.endX, GestureHelper.endY);
                float leftDistance = (float) GestureMath.pointLineDistance(tempList.get(i).startX, tempList.get(i).startY, tempList.get(i).startX, tempList.get(i).endY, GestureHelper.endX, GestureHelper.endY);
                float bottomDistance = (float) GestureMath.pointLineDistance(tempList.get(i).startX, tempList.get(i).endY, tempList.get(i).endX, tempList.get(i).endY, GestureHelper.endX, GestureHelper.endY);
                float rightDistance = (float) GestureMath.pointLineDistance(tempList.get(i).endX, tempList.get(i).startY, tempList.get(i).endX, tempList.get(i).endY, GestureHelper.endX, GestureHelper.endY);
                topDistance = topDistance < leftDistance ? topDistance : leftDistance;
                bottomDistance = bottomDistance < rightDistance ? bottomDistance : rightDistance;
                // A rectangle replaces the best when either candidate beats it, so the nearest
                // single edge wins and ties keep the earlier index. Example: radius 20, rectangle
                // 0 nearest edge 15, rectangle 1 nearest edge 8; the best goes 20, 15, 8 and
                // minIndex ends at 1.
                if (topDistance < distance1 || bottomDistance < distance1) {
                    distance1 = topDistance < bottomDistance ? topDistance : bottomDistance;
                    minIndex = i;
                }
            }
            //清空上次选取
            if (GestureState.rectangular != null) {
                // The previous selection gets status 0 even when nothing new is selected below.
                GestureState.rectangular.setStatus(0.0F);
            }

            // A distance below the radius proves the loop set minIndex, so its default 0 is never
            // used for an unmatched tap. Without a selection listener nothing is selected.
            if (distance1 < minDistance && gestureView.getSelectionListener() != null) {
                // The selection is a new object holding only the chosen rectangle's coordinates,
                // not the list entry itself.
                GestureState.rectangular = new Rectangular(tempList.get(minIndex).startX, tempList.get(minIndex).startY, tempList.get(minIndex).endX, tempList.get(minIndex).endY);
                gestureView.getSelectionListener().onSelect(minIndex);
            }
        }
    }

    public static void updateTouchState(float eventX, float eventY, GestureView gestureView) {
        // The hit code (1 to 4 corner, -1 edge, 0 miss) decides how later move events drag; a miss
        // resets GestureHelper's gesture state.
        GestureState.selectedIndex = hitTestRect(eventX, eventY, gestureView);

        if (GestureState.selectedIndex == 0) {
            GestureHelper.resetGestureState();
        }
    }

    public static int hitTestRect(float eventX, float eventY, GestureView gestureView) {
        // 识别缩放
        float maxDistance = MatrixUtil.unscaleIfZoomed(GestureHelper.paddingPx, gestureView.getSupportMatrix());
        if (GestureState.rectangular != null) {
            // Check corners
            int distLT = (int) GestureMath.pointDistance(GestureState.rectangular.startX, GestureState.rectangular.startY, eventX, eventY);
            int distTR = (int) GestureMath.pointDistance(GestureState.rectangular.endX, GestureState.rectangular.startY, eventX, eventY);
            int distRB = (int) GestureMath.pointDistance(GestureState.rectangular.endX, GestureState.rectangular.endY, eventX, eventY);
            int distLB = (int) GestureMath.pointDistance(GestureState.rectangular.startX, GestureState.rectangular.endY, eventX, eventY);

            // Check edges
            float distTop = (float) GestureMath.pointLineDistance(GestureState.rectangular.startX, GestureState.rectangular.startY, GestureState.rectangular.endX, GestureState.rectangular.startY, eventX, eventY);
            float distLeft = (float) GestureMath.pointLineDistance(GestureState.rectangular.startX, GestureState.rectangular.startY, GestureState.rectangular.startX, GestureState.rectangular.endY, eventX, eventY);
            float distBottom = (float) GestureMath.pointLineDistance(GestureState.rectangular.startX, GestureState.rectangular.endY, GestureState.rectangular.endX, GestureState.rectangular.endY, eventX, eventY);
            float distRight = (float) GestureMath.pointLineDistance(GestureState.rectangular.endX, GestureState.rectangular.startY, GestureState.rectangular.endX, GestureState.rectangular.endY, eventX, eventY);

            // Corners have priority over edges
            if (distLT <= distTR && distLT <= distRB && distLT <= distLB && distLT <= maxDistance) {
                return 1; // top-left corner
            } else if (distTR <= distLT && distTR <= distRB && distTR <= distLB && distTR <= maxDistance) {
                return 2; // top-right corner
            } else if (distRB <= distLT && distRB <= distTR && distRB <= distLB && distRB <= maxDistance) {
                return 3; // bottom-right corner
            } else if (distLB <= distLT && distLB <= distTR && distLB <= distRB && distLB <= maxDistance) {
                return 4; // bottom-left corner
            }
            // Only the nearest corner can pass, ties going to the earlier check in order 1, 2, 3,
            // 4, and corners allow equality while edges need to be strictly inside. Example with
            // radius 30: nearest corner 45 but top edge 10 gives -1.
            if (distTop < maxDistance || distLeft < maxDistance || distBottom < maxDistance || distRight < maxDistance) {
                return -1; // near an edge
            }
        }
        // No selected rectangle, or a point outside the radius of every corner and edge, gives 0.
        return 0;
    }

    public static void dragSelectedRect(float mX, float mY) {
        if (GestureState.rectangular != null) {//响应拖动
            // An activeIndex past the end of the current key's list leaves everything untouched.
            int size = app.gesture.data.GestureState.rectMap.get(app.gesture.data.GestureState.currentKey).size();
            if (GestureState.activeIndex > size - 1) {
                return;
            }
            // The entry is removed and the edited selection reinserted at the same index, keeping
            // list order; from then on the list holds the very object in GestureState.rectangular.
            app.gesture.data.GestureState.rectMap.get(app.gesture.data.GestureState.currentKey).remove(GestureState.activeIndex);
            // Status 1 is set on every drag, unlike the 0 given to stored and deselected
            // rectangles.
            GestureState.rectangular.setStatus(1.0F);
            // 触摸到某个点
            if (GestureState.selectedIndex == 1) {
                //修改角的位置
                GestureState.rectangular.setStartX(mX);
                GestureState.rectangular.setStartY(mY);
            } else if (GestureState.selectedIndex == 2) {
                // Codes 2 to 4 set the x and y fields that form the matching corner in
                // hitTestRect.
                GestureState.rectangular.setEndX(mX);
                GestureState.rectangular.setStartY(mY);
            } else if (GestureState.selectedIndex == 3) {
                GestureState.rectangular.setEndX(mX);
                GestureState.rectangular.setEndY(mY);
            } else if (GestureState.selectedIndex == 4) {
                GestureState.rectangular.setStartX(mX);
                GestureState.rectangular.setEndY(mY);
            } else if (GestureState.selectedIndex == -1) {//全拖动
                // Edge drags add the delta to both corners, keeping the size: start (10,10), end
                // (50,40) with delta (5,-2) become (15,8) and (55,38).
                GestureState.rectangular.setStartX(GestureState.rectangular.startX + mX);
                GestureState.rectangular.setStartY(GestureState.rectangular.startY + mY);
                GestureState.rectangular.setEndX(GestureState.rectangular.endX + mX);
                GestureState.rectangular.setEndY(GestureState.rectangular.endY + mY);
            }
            app.gesture.data.GestureState.rectMap.get(app.gesture.data.GestureState.currentKey).add(GestureState.activeIndex, GestureState.rectangular);
        }
    }
}
