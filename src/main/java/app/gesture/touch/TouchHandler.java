/*
 * Turns touch events on the view into angle edits. A down event maps the point and picks a handle.
 * Move events preview a new angle or drag the selected one. An up event advances the drawing step,
 * stores a finished angle, or selects the nearest stored angle. The core GestureState holds the
 * step, edit flag, handle, active index and the selected angle with its arc rectangle. The data
 * GestureState holds the temp angle and, per key, index-aligned lists of angles and arc
 * rectangles.
 */
package app.gesture.touch;

import app.gesture.core.GestureHelper;
import app.gesture.core.GestureState;
import app.gesture.data.GestureHitTest;
import app.gesture.data.GestureMath;
import app.gesture.data.GestureMode;
import app.gesture.data.MatrixUtil;
import app.gesture.view.GestureView;
import cn.dravelin.gusture.entity.Angle;
import cn.dravelin.gusture.entity.AngleRectF;
import cn.dravelin.gusture.entity.RectFx;

import android.view.MotionEvent;

import java.util.ArrayList;

/**
 * 触摸事件处理器：命中测试、拖拽选中、步骤推进与角度创建。
 */
public class TouchHandler {

    /**
     * 处理触摸事件，根据手势类型和当前状态更新绘制逻辑。
     */
    public static void handleTouch(MotionEvent event, GestureView view) {
        float rawX = event.getX();
        float rawY = event.getY();
        // Raw event coordinates are mapped through the view's support matrix, and the rest of the
        // handler works only with the mapped x and y.
        float x = MatrixUtil.mapX(rawX, view.getSupportMatrix());
        float y = MatrixUtil.mapY(rawY, view.getSupportMatrix());

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            GestureHelper.setStartPoint(x, y);
            GestureHelper.recordDown(event);
            // The hit region is chosen on down, before any movement, so the move branches already
            // know whether an endpoint, an arm line or nothing was grabbed.
            selectHandle(x, y, view);
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            GestureHelper.setEndPoint(x, y);
            GestureHelper.recordMove(event);
            // Drawing the first arm applies outside edit mode in step 1, once the finger is past
            // the hit-test threshold from the down point: the start is pinned to the down point
            // and the vertex follows the finger.
            if (!GestureState.showEdit && GestureHitTest.isPointOutside(view.getContext(), GestureHelper.startX, GestureHelper.startY, x, y) && GestureState.step == 1) {
                app.gesture.data.GestureState.tempAngle.setStartX(GestureHelper.startX);
                app.gesture.data.GestureState.tempAngle.setStartY(GestureHelper.startY);
                app.gesture.data.GestureState.tempAngle.setMiddleX(x);
                app.gesture.data.GestureState.tempAngle.setMiddleY(y);
            } else if (GestureState.step == 2) {
                app.gesture.data.GestureState.tempAngle.setEndX(x);
                app.gesture.data.GestureState.tempAngle.setEndY(y);
            } else if (GestureState.showEdit && GestureState.step == 1 && GestureState.selectedIndex == -1) {
                float deltaX = MatrixUtil.unscaleValue(GestureHelper.deltaX, view.getSupportMatrix());
                float deltaY = MatrixUtil.unscaleSize(GestureHelper.deltaY, view.getSupportMatrix());
                // The delta is negated on each flipped axis; with MODE_HORIZONTAL a delta of (10,
                // 4) becomes (-10, 4), and with MODE_BOTH it becomes (-10, -4).
                if (GestureMode.flipMode == GestureMode.MODE_HORIZONTAL) {
                    deltaX = -deltaX;
                } else if (GestureMode.flipMode == GestureMode.MODE_VERTICAL) {
                    deltaY = -deltaY;
                } else if (GestureMode.flipMode == GestureMode.MODE_BOTH) {
                    deltaX = -deltaX;
                    deltaY = -deltaY;
                }
                moveSelectedAngle(deltaX, deltaY);
                commitAngleRect();
            } else if (GestureState.showEdit && GestureState.step == 1) {
                moveSelectedAngle(x, y);
                commitAngleRect();
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            GestureHelper.setEndPoint(x, y);
            // A first arm that moved far enough is committed to the temp angle, and step 2 makes
            // the next gesture draw the second arm.
            if (!GestureState.showEdit && GestureHitTest.isPointOutside(view.getContext(), GestureHelper.startX, GestureHelper.startY, x, y) && GestureState.step == 1) {
                app.gesture.data.GestureState.setTempAngleFirst(GestureHelper.startX, GestureHelper.startY, x, y);
                GestureState.step = 2;
            } else if (!GestureState.showEdit && GestureState.step == 2) {
                app.gesture.data.GestureState.setTempAngleEnd(x, y);
                GestureState.step = 3;
                // The angle list for currentKey is created the first time an angle is finished
                // under that key.
                if (app.gesture.data.GestureState.angleMap.get(app.gesture.data.GestureState.currentKey) == null) {
                    app.gesture.data.GestureState.angleMap.put(app.gesture.data.GestureState.currentKey, new ArrayList<Angle>());
                }
                // The finished angle is appended with status 0, taking its six coordinates from
                // copyTempAngle.
                app.gesture.data.GestureState.angleMap.get(app.gesture.data.GestureState.currentKey).add(
                        new Angle(app.gesture.data.GestureState.copyTempAngle().getStartX(),
                                app.gesture.data.GestureState.copyTempAngle().getStartY(),
                                app.gesture.data.GestureState.copyTempAngle().getMiddleX(),
                                app.gesture.data.GestureState.copyTempAngle().getMiddleY(),
                                app.gesture.data.GestureState.copyTempAngle().getEndX(),
                                app.gesture.data.GestureState.copyTempAngle().getEndY(), 0)
                );
            } else if (!GestureHitTest.isPointOutside(view.getContext(), GestureHelper.startX, GestureHelper.startY, x, y) && GestureState.step == 1) {
                // A tap that stays within the threshold during step 1 counts as a selection of the
                // nearest stored angle.
                selectNearestAngle(app.gesture.data.GestureState.currentKey, view);
            }
            // Step 3 lasts only until this block ends. It appends the arc rectangle for the angle
            // just stored, clears the temp angle and returns to step 1, keeping both lists the
            // same length.
            if (GestureState.step == 3) {
                float middleX = app.gesture.data.GestureState.copyTempAngle().middleX;
                float middleY = app.gesture.data.GestureState.copyTempAngle().middleY;
                Angle temp = app.gesture.data.GestureState.copyTempAngle();
                float start = GestureMath.computeAngle(temp.startX, temp.startY, temp.middleX, temp.middleY);
                float end = GestureMath.computeAngle(temp.endX, temp.endY, temp.middleX, temp.middleY);
                Float angle = GestureMath.angleBetween(app.gesture.data.GestureState.copyTempAngle());
                float startAngle = GestureMath.nearerAngle(start, end);
                if (app.gesture.data.GestureState.angleRectMap.get(app.gesture.data.GestureState.currentKey) == null) {
                    app.gesture.data.GestureState.angleRectMap.put(app.gesture.data.GestureState.currentKey, new ArrayList<AngleRectF>());
                }
                // The arc bounds form a square of side 2 * handleSize centred on the vertex;
                // vertex (100, 50) with handleSize 20 spans (80, 30) to (120, 70).
                app.gesture.data.GestureState.angleRectMap.get(app.gesture.data.GestureState.currentKey).add(new AngleRectF(new RectFx(middleX - GestureState.handleSize, middleY - GestureState.handleSize, middleX + GestureState.handleSize, middleY + GestureState.handleSize), startAngle, angle));
                app.gesture.data.GestureState.clearTempAngle();
                GestureState.step = 1;
            }
            // Every up event ends by passing the current key's angle list, which is null if none
            // was ever stored, to resetActiveEntry.
            GestureHelper.resetActiveEntry(app.gesture.data.GestureState.angleMap.get(app.gesture.data.GestureState.currentKey));
        }
    }

    /**
     * 命中测试：判断点击点是否落在当前角度的端点或线上。
     */
    public static int hitTestRegion(float x, float y, GestureView view) {
        // The result stays 0 when no angle is selected or nothing lies within the padding.
        int i = 0;
        // The tolerance comes from paddingPx through the support matrix, so it is compared in the
        // same space as the mapped point.
        float padding = MatrixUtil.unscaleIfZoomed(GestureHelper.paddingPx, view.getSupportMatrix());
        if (GestureState.angle != null) {
            // Distances are truncated to int, so a point 9.9 units from an endpoint counts as 9.
            int start = (int) GestureMath.pointDistance(GestureState.angle.startX, GestureState.angle.startY, x, y);
            int middle = (int) GestureMath.pointDistance(GestureState.angle.middleX, GestureState.angle.middleY, x, y);
            int end = (int) GestureMath.pointDistance(GestureState.angle.endX, GestureState.angle.endY, x, y);
            float d_r1 = (float) GestureMath.pointLineDistance(GestureState.angle.startX, GestureState.angle.startY, GestureState.angle.middleX, GestureState.angle.middleY, x, y);
            float d_r2 = (float) GestureMath.pointLineDistance(GestureState.angle.middleX, GestureState.angle.middleY, GestureState.angle.endX, GestureState.angle.endY, x, y);
            // The nearest endpoint wins if within padding, and ties go to start, then vertex, then
            // end. Only when no endpoint qualifies does closeness to either arm line give -1, the
            // whole-angle drag region.
            if (start <= middle && start <= end && start <= padding) {
                i = 1;
            } else if (middle <= start && middle <= end && middle <= padding) {
                i = 2;
            } else if (end <= start && end <= middle && end <= padding) {
                i = 3;
            } else if (d_r1 < padding || d_r2 < padding) {
                i = -1;
            }
        }
        return i;
    }

    /**
     * 拖拽过程中更新当前选中角度的坐标。
     */
    public static void moveSelectedAngle(float x, float y) {
        // The key's angle list must exist whenever an angle is selected.
        if (GestureState.angle != null) {
            int size = app.gesture.data.GestureState.angleMap.get(app.gesture.data.GestureState.currentKey).size();
            // An activeIndex past the end leaves the list untouched; with 3 angles, index 3
            // returns here.
            if (GestureState.activeIndex > size - 1) {
                return;
            }
            // The entry is removed and the edited angle reinserted at the same index, so order and
            // alignment with the rectangle list are kept.
            app.gesture.data.GestureState.angleMap.get(app.gesture.data.GestureState.currentKey).remove(GestureState.activeIndex);
            // Status 1 marks the angle being dragged; selectNearestAngle sets it back to 0.
            GestureState.angle.setStatus(1.0f);
            if (GestureState.selectedIndex == 1) {
                GestureState.angle.setStartX(x);
                GestureState.angle.setStartY(y);
            } else if (GestureState.selectedIndex == 2) {
                GestureState.angle.setMiddleX(x);
                GestureState.angle.setMiddleY(y);
            } else if (GestureState.selectedIndex == 3) {
                GestureState.angle.setEndX(x);
                GestureState.angle.setEndY(y);
            } else if (GestureState.selectedIndex == -1) {
                // For -1, x and y are a delta added to all three points, so the angle moves
                // without changing shape.
                GestureState.angle.setStartX(GestureState.angle.startX + x);
                GestureState.angle.setStartY(GestureState.angle.startY + y);
                GestureState.angle.setMiddleX(GestureState.angle.middleX + x);
                GestureState.angle.setMiddleY(GestureState.angle.middleY + y);
                GestureState.angle.setEndX(GestureState.angle.endX + x);
                GestureState.angle.setEndY(GestureState.angle.endY + y);
            }
            app.gesture.data.GestureState.angleMap.get(app.gesture.data.GestureState.currentKey).add(GestureState.activeIndex, GestureState.angle);
        }
    }

    /**
     * 按拖拽后的角度刷新圆弧矩形并写回矩形列表。
     */
    public static void commitAngleRect() {
        // Needs both a selected angle and its arc rectangle; it is called right after
        // moveSelectedAngle and mirrors it on the rectangle list.
        if (GestureState.angleRectF != null && GestureState.angle != null) {
            int size = app.gesture.data.GestureState.angleRectMap.get(app.gesture.data.GestureState.currentKey).size();
            if (GestureState.activeIndex > size - 1) {
                return;
            }
            app.gesture.data.GestureState.angleRectMap.get(app.gesture.data.GestureState.currentKey).remove(GestureState.activeIndex);
            // Start and end directions are measured from the vertex to each outer point.
            // nearerAngle of the two gives the arc's start and angleBetween gives the sweep, the
            // same derivation used when an angle is first stored.
            float startAngle = GestureMath.computeAngle(GestureState.angle.startX, GestureState.angle.startY, GestureState.angle.middleX, GestureState.angle.middleY);
            float endAngle = GestureMath.computeAngle(GestureState.angle.endX, GestureState.angle.endY, GestureState.angle.middleX, GestureState.angle.middleY);
            Float angle = GestureMath.angleBetween(GestureState.angle);
            float start = GestureMath.nearerAngle(startAngle, endAngle);
            // The bounds are re-centred on the possibly moved vertex with the same handleSize
            // half-width.
            GestureState.angleRectF.setRect(new RectFx(GestureState.angle.middleX - GestureState.handleSize, GestureState.angle.middleY - GestureState.handleSize, GestureState.angle.middleX + GestureState.handleSize, GestureState.angle.middleY + GestureState.handleSize));
            GestureState.angleRectF.setStartAngle(start);
            GestureState.angleRectF.setSweepAngle(angle);
            app.gesture.data.GestureState.angleRectMap.get(app.gesture.data.GestureState.currentKey).add(GestureState.activeIndex, GestureState.angleRectF);
        }
    }

    /**
     * 记录命中的控制区域索引，缺省时重置拖拽状态。
     */
    public static void selectHandle(float x, float y, GestureView view) {
        GestureState.selectedIndex = hitTestRegion(x, y, view);
        // Region 0 means the down point missed the selected angle, so GestureHelper's gesture
        // state is reset.
        if (GestureState.selectedIndex == 0) {
            GestureHelper.resetGestureState();
        }
    }

    /**
     * 选择距离抬起点最近且在阈值内的角度作为当前选中对象。
     */
    public static void selectNearestAngle(String currentKey, GestureView view) {
        ArrayList<Angle> list = app.gesture.data.GestureState.angleMap.get(currentKey);
        ArrayList<AngleRectF> rectlist = app.gesture.data.GestureState.angleRectMap.get(currentKey);
        // The selection radius comes from marginPx through the support matrix.
        float maxDistance = MatrixUtil.unscaleIfZoomed(GestureHelper.marginPx, view.getSupportMatrix());
        // Returns when the key has no angle list or no rectangle list.
        if (list == null || rectlist == null) {
            return;
        }
        // minDistance starts at the radius and shrinks with each match, so a later angle must be
        // strictly nearer; select stays 0 if nothing matches.
        float minDistance = maxDistance;
        int select = 0;
        for (int i = 0; i < list.size(); i++) {
            float d_r1 = (float) GestureMath.pointLineDistance(list.get(i).startX, list.get(i).startY, list.get(i).middleX, list.get(i).middleY, GestureHelper.endX, GestureHelper.endY);
            float d_r2 = (float) GestureMath.pointLineDistance(list.get(i).middleX, list.get(i).middleY, list.get(i).endX, list.get(i).endY, GestureHelper.endX, GestureHelper.endY);
            if (d_r1 < minDistance || d_r2 < minDistance) {
                // Each angle is scored by its nearer arm line; arm distances 12 and 7 give a score
                // of 7.
                if (!(d_r1 < d_r2)) {
                    d_r1 = d_r2;
                }
                select = i;
                minDistance = d_r1;
            }
        }
        // The old selection's status is cleared before the search result is used, even if nothing
        // new is selected.
        if (GestureState.angle != null) {
            GestureState.angle.setStatus(0.0f);
        }
        // A selection needs a match strictly inside the radius and a listener. New Angle and
        // AngleRectF objects are built from the entries at select, then the listener receives that
        // index.
        if (minDistance < maxDistance && view.getSelectionListener() != null) {
            GestureState.angle = new Angle(list.get(select).startX, list.get(select).startY, list.get(select).middleX, list.get(select).middleY, list.get(select).endX, list.get(select).endY);
            GestureState.angleRectF = new AngleRectF(rectlist.get(select).getRect(), rectlist.get(select).getStartAngle(), rectlist.get(select).getSweepAngle());
            view.getSelectionListener().onSelect(select);
        }
    }

}
