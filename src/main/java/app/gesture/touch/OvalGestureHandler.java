/*
 * Creates, previews, selects and edits ovals in image coordinates, driven by one MotionEvent at a
 * time. A down event picks a handle of the currently selected oval through getHandleAt. A move
 * event either updates a temporary preview or passes a corner position or a translation delta to
 * moveOval. An up event either stores a new OvalCircle or, for a short tap, runs selectOval. All
 * state is static and shared: GestureHelper holds the start and end points and the deltas, and
 * GestureState holds the selection, the handle index, the active index and the per-key oval lists.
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

import cn.dravelin.gusture.entity.OvalCircle;

import java.util.ArrayList;

/**
 * Touch handling for ovals. Each oval is the box between a start corner and an end corner, in
 * image coordinates, and is kept per app.gesture.data.GestureState.currentKey.
 */
public class OvalGestureHandler {


    /*椭圆*/
    public static void onTouch(MotionEvent event, GestureView gestureView) {
        // Screen coordinates are mapped through the view's support matrix, so every stored or
        // compared point is in image space whatever the current zoom.
        float eventX = event.getX();
        float eventY = event.getY();
        float mapX = MatrixUtil.mapX(eventX, gestureView.getSupportMatrix());
        float mapY = MatrixUtil.mapY(eventY, gestureView.getSupportMatrix());

        // On down, the handle under the finger is chosen first, and every following move event is
        // interpreted through that handle.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            GestureHelper.setStartPoint(mapX, mapY);
            GestureHelper.recordDown(event);
            updateHandle(mapX, mapY, gestureView);
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            GestureHelper.setEndPoint(mapX, mapY);
            GestureHelper.recordMove(event);
            // When not editing, the drag only refreshes the temporary preview oval with status 1;
            // nothing is stored until the finger goes up.
            if (!GestureState.showEdit) {
                app.gesture.data.GestureState.setTempOval(GestureHelper.startX, GestureHelper.startY, mapX, mapY, 1);
            } else if (GestureState.showEdit && GestureState.selectedIndex == -1) {
                // Handle -1 means the whole oval is dragged, so the screen delta is converted back
                // to an image-space offset.
                float tempSX = MatrixUtil.unscaleValue(GestureHelper.deltaX, gestureView.getSupportMatrix());
                float tempSY = MatrixUtil.unscaleSize(GestureHelper.deltaY, gestureView.getSupportMatrix());
                // The offset is negated along each axis that flipMode mirrors. For example, an
                // offset of (10, -4) becomes (-10, 4) under MODE_BOTH.
                if (GestureMode.flipMode == GestureMode.MODE_HORIZONTAL) {
                    tempSX = -tempSX;
                } else if (GestureMode.flipMode == GestureMode.MODE_VERTICAL) {
                    tempSY = -tempSY;
                } else if (GestureMode.flipMode == GestureMode.MODE_BOTH) {
                    tempSX = -tempSX;
                    tempSY = -tempSY;
                }
                moveOval(tempSX, tempSY);
            } else if (GestureState.showEdit) {
                // Any other handle, including 0, passes the absolute image point. moveOval then
                // uses it as the new corner position.
                moveOval(mapX, mapY);
            }

        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            GestureHelper.setEndPoint(mapX, mapY);
            // A release far enough from the start counts as a drawn oval, and a short one counts
            // as a tap that tries to select an existing oval.
            if (GestureHitTest.isPointFarEnough(gestureView.getContext(), GestureHelper.startX, GestureHelper.startY, mapX, mapY)) {
                // The list for the current key is created lazily, on the first long enough
                // gesture.
                if (app.gesture.data.GestureState.ovalMap.get(app.gesture.data.GestureState.currentKey) == null) {
                    app.gesture.data.GestureState.ovalMap.put(app.gesture.data.GestureState.currentKey, new ArrayList<OvalCircle>());
                }
                if (!GestureState.showEdit) {
                    // While editing, a long drag has already changed the oval through moveOval, so
                    // no new oval is added.
                    app.gesture.data.GestureState.ovalMap.get(app.gesture.data.GestureState.currentKey).add(new OvalCircle(GestureHelper.startX, GestureHelper.startY, mapX, mapY, 0f));
                }
            } else {

                selectOval(app.gesture.data.GestureState.currentKey, gestureView);
            }

            // Both branches end by resetting the active entry and clearing the preview, so the
            // next gesture starts clean.
            GestureHelper.resetActiveEntry(app.gesture.data.GestureState.ovalMap.get(app.gesture.data.GestureState.currentKey));
            app.gesture.data.GestureState.clearTempOval();
        }
    }

    /*選中某一個椭圆*/
    public static void selectOval(String key, GestureView gestureView) {
        // Finds the oval whose bounding-box edge lies nearest the last end point, within a margin
        // that is unscaled from screen pixels to image units.
        ArrayList<OvalCircle> ovals = app.gesture.data.GestureState.ovalMap.get(key);
        int index = 0;
        float minMargin = MatrixUtil.unscaleIfZoomed(GestureHelper.marginPx, gestureView.getSupportMatrix());
        float distance = minMargin;
        if (ovals != null) {
            for (int i = 0; i < ovals.size(); i++) {
                // The distances d1 to d4 are measured to the top, left, bottom and right edges of
                // the oval's box.
                float d1 = (float) GestureMath.pointLineDistance(ovals.get(i).startX, ovals.get(i).startY, ovals.get(i).endX, ovals.get(i).startY, GestureHelper.endX, GestureHelper.endY);
                float d2 = (float) GestureMath.pointLineDistance(ovals.get(i).startX, ovals.get(i).startY, ovals.get(i).startX, ovals.get(i).endY, GestureHelper.endX, GestureHelper.endY);
                float d3 = (float) GestureMath.pointLineDistance(ovals.get(i).startX, ovals.get(i).endY, ovals.get(i).endX, ovals.get(i).endY, GestureHelper.endX, GestureHelper.endY);
                float d4 = (float) GestureMath.pointLineDistance(ovals.get(i).endX, ovals.get(i).startY, ovals.get(i).endX, ovals.get(i).endY, GestureHelper.endX, GestureHelper.endY);
                float minWidth = d1 < d2 ? d1 : d2;
                float minHeight = d3 < d4 ? d3 : d4;
                // A candidate replaces the current best when either pair's minimum beats it. Ties
                // keep the earlier oval.
                if (minWidth < distance || minHeight < distance) {
                    distance = minWidth < minHeight ? minWidth : minHeight;
                    index = i;
                }
            }
            // The previous selection always gets status 2, even if this tap selects nothing new.
            if (GestureState.ovalCircle != null) {
                GestureState.ovalCircle.setStatus(2.0F);
            }
            // If no edge came closer than the margin, distance still equals minMargin, and the
            // default index 0 is ignored.
            if (distance < minMargin) {
                if (gestureView.getSelectionListener() != null) {
                    // The selection is a new OvalCircle built from the stored coordinates, and
                    // edits go to it until moveOval writes it back into the list.
                    GestureState.ovalCircle = new OvalCircle(ovals.get(index).startX, ovals.get(index).startY, ovals.get(index).endX, ovals.get(index).endY);
                    gestureView.getSelectionListener().onSelect(index);
                }
            }

        }
    }

    /*获取触摸点所在的控制点*/
    public static int getHandleAt(float x, float y, GestureView gestureView) {
        // Returns 1 to 4 for a corner of the selected oval within the handle radius, -1 for a
        // point near an edge, and 0 otherwise.
        int cornerX = 0;
        int cornerY = 0;
        int cornerZ = 0;
        int cornerW = 0;
        float edgeX = 0;
        float edgeY = 0;
        float edgeZ = 0;
        float edgeW = 0;
        int size = 0;
        int status = 0;
        float handMaxRadius = MatrixUtil.unscaleIfZoomed(GestureHelper.paddingPx, gestureView.getSupportMatrix());

        if (GestureState.ovalCircle != null) {
            // Corners are numbered 1 for (startX, startY), 2 for (endX, startY), 3 for (endX,
            // endY) and 4 for (startX, endY), matching the cases in moveOval. Their distances are
            // truncated to int.
            cornerX = (int) GestureMath.pointDistance(GestureState.ovalCircle.startX, GestureState.ovalCircle.startY, x, y);
            cornerY = (int) GestureMath.pointDistance(GestureState.ovalCircle.endX, GestureState.ovalCircle.startY, x, y);
            cornerZ = (int) GestureMath.pointDistance(GestureState.ovalCircle.endX, GestureState.ovalCircle.endY, x, y);
            cornerW = (int) GestureMath.pointDistance(GestureState.ovalCircle.startX, GestureState.ovalCircle.endY, x, y);

            edgeX = (float) GestureMath.pointLineDistance(GestureState.ovalCircle.startX,
                    GestureState.ovalCircle.startY, GestureState.ovalCircle.endX, GestureState.ovalCircle.startY, x, y);
            edgeY = (float) GestureMath.pointLineDistance(GestureState.ovalCircle.startX, GestureState.ovalCircle.startY,
                    GestureState.ovalCircle.startX, GestureState.ovalCircle.endY, x, y);
            edgeZ = (float) GestureMath.pointLineDistance(GestureState.ovalCircle.startX, GestureState.ovalCircle.endY,
                    GestureState.ovalCircle.endX, GestureState.ovalCircle.endY, x, y);
            edgeW = (float) GestureMath.pointLineDistance(GestureState.ovalCircle.endX, GestureState.ovalCircle.startY,
                    GestureState.ovalCircle.endX, GestureState.ovalCircle.endY, x, y);

            // The nearest corner wins, and on a tie the lower number wins. For example, with a
            // radius of 20 and corner distances of 5, 30, 40 and 25, the result is 1.
            if (cornerX <= cornerY && cornerX <= cornerZ && cornerX <= cornerW && cornerX <= handMaxRadius) {
                size = 1;
            } else if (cornerY <= cornerX && cornerY <= cornerZ && cornerY <= cornerW && cornerY <= handMaxRadius) {
                size = 2;
            } else if (cornerZ <= cornerX && cornerZ <= cornerY && cornerZ <= cornerW && cornerZ <= handMaxRadius) {
                size = 3;
            } else if (cornerW <= cornerX && cornerW <= cornerY && cornerW <= cornerZ && cornerW <= handMaxRadius) {
                size = 4;
            } else if (edgeX < handMaxRadius || edgeY < handMaxRadius || edgeZ < handMaxRadius || edgeW < handMaxRadius) {
                size = -1;
            }
        }
        status = size;

        return status;
    }

    /*更新某个选中的坐标点*/
    public static void updateHandle(float x, float y, GestureView gestureView) {

        // A touch that hits no handle resets the shared gesture state.
        GestureState.selectedIndex = getHandleAt(x, y, gestureView);
        if (GestureState.selectedIndex == 0) {
            GestureHelper.resetGestureState();
        }
    }

    /*椭圆移动*/
    public static void moveOval(float epX, float epY) {
        // Updates the selected oval and puts it back at activeIndex. The method returns early when
        // that index lies past the end of the list.
        if (GestureState.ovalCircle != null) {
            int ovalSize = app.gesture.data.GestureState.ovalMap.get(app.gesture.data.GestureState.currentKey).size();
            if (GestureState.activeIndex > ovalSize - 1) {
                return;
            }
            app.gesture.data.GestureState.ovalMap.get(app.gesture.data.GestureState.currentKey).remove(GestureState.activeIndex);
            // Status 1 is set on the oval being edited before its coordinates change.
            GestureState.ovalCircle.setStatus(1.0F);
            // The corner cases overwrite only the two coordinates that meet at that corner, so the
            // opposite corner stays fixed.
            switch (GestureState.selectedIndex) {
                case 1:
                    GestureState.ovalCircle.setStartX(epX);
                    GestureState.ovalCircle.setStartY(epY);
                    break;
                case 2:
                    GestureState.ovalCircle.setEndX(epX);
                    GestureState.ovalCircle.setStartY(epY);
                    break;
                case 3:
                    GestureState.ovalCircle.setEndX(epX);
                    GestureState.ovalCircle.setEndY(epY);
                    break;
                case 4:
                    GestureState.ovalCircle.setStartX(epX);
                    GestureState.ovalCircle.setEndY(epY);
                    break;
                case -1:
                    // For -1, the arguments are an offset, and all four coordinates shift by it.
                    GestureState.ovalCircle.setStartX(GestureState.ovalCircle.startX + epX);
                    GestureState.ovalCircle.setStartY(GestureState.ovalCircle.startY + epY);
                    GestureState.ovalCircle.setEndX(GestureState.ovalCircle.endX + epX);
                    GestureState.ovalCircle.setEndY(GestureState.ovalCircle.endY + epY);
                    break;
            }
            // Re-inserting at the same index keeps the list order that select and edit indices
            // depend on.
            app.gesture.data.GestureState.ovalMap.get(app.gesture.data.GestureState.currentKey).add(GestureState.activeIndex, GestureState.ovalCircle);
        }
    }

}
