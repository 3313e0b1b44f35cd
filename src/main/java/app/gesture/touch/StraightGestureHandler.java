/*
 * Creates, previews, selects and edits straight lines in image coordinates from single
 * MotionEvents. A down event picks an endpoint or body handle of the selected line through
 * getHandleAt. A move event updates the preview, or passes an endpoint or an offset to moveLine.
 * An up event stores a new StraightLine or treats the touch as a tap for selectLine. All state is
 * static and shared through GestureHelper and GestureState, as in the oval handler, but it uses
 * lineMap and straightLine.
 */
package app.gesture.touch;

import app.gesture.core.GestureHelper;
import app.gesture.core.GestureState;
import app.gesture.data.GestureHitTest;
import app.gesture.data.GestureLog;
import app.gesture.data.GestureMath;
import app.gesture.data.GestureMode;
import app.gesture.data.MatrixUtil;
import app.gesture.view.GestureView;

import android.view.MotionEvent;

import cn.dravelin.gusture.entity.StraightLine;

import java.util.ArrayList;

/**
 * Touch handling for straight lines, kept per app.gesture.data.GestureState.currentKey in image coordinates. Each
 * line has two endpoint handles.
 */
public class StraightGestureHandler {
    /**
     * Log tag used by moveLine.
     */
    public static String TAG = "O00000o";

    /*直线*/
    public static void onTouch(MotionEvent event, GestureView gestureView) {

        float eventX = event.getX();
        float eventY = event.getY();
        float mapX = MatrixUtil.mapX(eventX, gestureView.getSupportMatrix());
        float mapY = MatrixUtil.mapY(eventY, gestureView.getSupportMatrix());
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            GestureHelper.setStartPoint(mapX, mapY);
            GestureHelper.recordDown(event);
            updateHandle(mapX, mapY, gestureView);
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            GestureHelper.setEndPoint(mapX, mapY);
            GestureHelper.recordMove(event);
            if (!GestureState.showEdit) {
                // The preview is updated only once the drag counts as outside the start point, so
                // a small jitter draws nothing.
                if (GestureHitTest.isPointOutside(gestureView.getContext(), GestureHelper.startX, GestureHelper.startY, mapX, mapY)) {
                    app.gesture.data.GestureState.setTempLine(GestureHelper.startX, GestureHelper.startY, mapX, mapY);
                }
            } else if (GestureState.showEdit && GestureState.selectedIndex == -1) {
                // Whole-line drag: the screen delta is unscaled to image units and then flipped
                // per axis to match flipMode.
                float tempSX = MatrixUtil.unscaleValue(GestureHelper.deltaX, gestureView.getSupportMatrix());
                float tempSY = MatrixUtil.unscaleSize(GestureHelper.deltaY, gestureView.getSupportMatrix());
                if (GestureMode.flipMode == GestureMode.MODE_HORIZONTAL) {
                    tempSX = -tempSX;
                } else if (GestureMode.flipMode == GestureMode.MODE_VERTICAL) {
                    tempSY = -tempSY;
                } else if (GestureMode.flipMode == GestureMode.MODE_BOTH) {
                    tempSX = -tempSX;
                    tempSY = -tempSY;
                }
                moveLine(tempSX, tempSY);
            } else if (GestureState.showEdit) {
                // For an endpoint handle, the absolute image point becomes the new endpoint
                // position.
                moveLine(mapX, mapY);
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // The end point is stored here because selectLine measures distance from
            // GestureHelper.endX and endY.
            GestureHelper.endX = mapX;
            GestureHelper.endY = mapY;
            // The same outside test as the preview decides between storing a new line (when not
            // editing) and a tap selection.
            if (GestureHitTest.isPointOutside(gestureView.getContext(), GestureHelper.startX, GestureHelper.startY, mapX, mapY)) {
                if (app.gesture.data.GestureState.lineMap.get(app.gesture.data.GestureState.currentKey) == null) {
                    app.gesture.data.GestureState.lineMap.put(app.gesture.data.GestureState.currentKey, new ArrayList<StraightLine>());
                }
                if (!GestureState.showEdit) {
                    app.gesture.data.GestureState.lineMap.get(app.gesture.data.GestureState.currentKey).add(new StraightLine(GestureHelper.startX, GestureHelper.startY, mapX, mapY, 0f));
                }
            } else {
                selectLine(app.gesture.data.GestureState.currentKey, gestureView);
            }
            // The active entry and the preview are reset after every release, whichever branch
            // ran.
            GestureHelper.resetActiveEntry(app.gesture.data.GestureState.lineMap.get(app.gesture.data.GestureState.currentKey));
            app.gesture.data.GestureState.clearTempLine();
        }

    }

    /*選中某一個直线*/
    public static void selectLine(String key, GestureView gestureView) {
        // Picks the line nearest the last end point that lies closer than the unscaled margin.
        ArrayList<StraightLine> lines = app.gesture.data.GestureState.lineMap.get(key);
        int index = 0;
        float minMargin = MatrixUtil.unscaleIfZoomed(GestureHelper.marginPx, gestureView.getSupportMatrix());
        float distance = minMargin;
        if (lines != null) {
            for (int i = 0; i < lines.size(); i++) {
                float d = (float) GestureMath.pointLineDistance(lines.get(i).startX, lines.get(i).startY, lines.get(i).endX, lines.get(i).endY, GestureHelper.endX, GestureHelper.endY);
                // A strict comparison means the earliest line wins a tie.
                if (d < distance) {
                    distance = d;
                    index = i;
                }
            }

            if (GestureState.straightLine != null) {
                // The previous selection gets status 0 before a new one may replace it.
                GestureState.straightLine.setStatus(0.0F);
            }
            if (distance < minMargin) {
                if (gestureView.getSelectionListener() != null) {
                    // The selection is built from the stored coordinates and is written back into
                    // the list by moveLine.
                    GestureState.straightLine = new StraightLine(lines.get(index).startX, lines.get(index).startY, lines.get(index).endX, lines.get(index).endY);
                    gestureView.getSelectionListener().onSelect(index);
                }

            }

        }
    }

    /*更新某个选中的坐标点*/
    public static void updateHandle(float x, float y, GestureView gestureView) {

        GestureState.selectedIndex = getHandleAt(x, y, gestureView);
        if (GestureState.selectedIndex == 0) {
            GestureHelper.resetGestureState();
        }
    }

    /*获取触摸点所在的控制点*/
    public static int getHandleAt(float x, float y, GestureView gestureView) {
        // Returns 1 for the start point, 2 for the end point, -1 for the line body and 0
        // otherwise, with distances truncated to int.
        int pointX = 0;
        int pointY = 0;
        int edgeX = 0;
        int m = 0;
        float handMaxRadius = MatrixUtil.unscaleIfZoomed(GestureHelper.paddingPx, gestureView.getSupportMatrix());

        if (GestureState.straightLine != null) {
            pointX = (int) GestureMath.pointDistance(GestureState.straightLine.startX, GestureState.straightLine.startY, x, y);
            pointY = (int) GestureMath.pointDistance(GestureState.straightLine.endX, GestureState.straightLine.endY, x, y);

            edgeX = (int) GestureMath.pointLineDistance(GestureState.straightLine.startX,
                    GestureState.straightLine.startY, GestureState.straightLine.endX, GestureState.straightLine.endY, x, y);


            // For example, with a radius of 20 and endpoint distances of 8 and 8, the tie goes to
            // 1.
            if (pointX <= pointY && pointX <= handMaxRadius) {
                m = 1;
            } else if (pointY <= pointX && pointY <= handMaxRadius) {
                m = 2;
            } else if (edgeX < handMaxRadius) {
                m = -1;
            }
        }

        return m;
    }

    /*直线移动*/
    public static void moveLine(float epX, float epY) {
        // Replaces the entry at activeIndex with the edited selection. Nothing happens if that
        // index is past the end.
        if (GestureState.straightLine != null) {
            int straightSize = app.gesture.data.GestureState.lineMap.get(app.gesture.data.GestureState.currentKey).size();
            if (GestureState.activeIndex > straightSize - 1) {
                return;
            }
            GestureLog.d(TAG, "Constant.straightLine " + GestureState.straightLine);
            app.gesture.data.GestureState.lineMap.get(app.gesture.data.GestureState.currentKey).remove(GestureState.activeIndex);
            GestureState.straightLine.setStatus(1.0F);
            // Cases 1 and 2 move one endpoint to the given point, and -1 shifts both endpoints by
            // the given offset.
            switch (GestureState.selectedIndex) {
                case 1:
                    GestureState.straightLine.setStartX(epX);
                    GestureState.straightLine.setStartY(epY);


                    break;
                case 2:
                    GestureState.straightLine.setEndX(epX);
                    GestureState.straightLine.setEndY(epY);
                    break;
                case -1:
                    GestureState.straightLine.setStartX(GestureState.straightLine.startX + epX);
                    GestureState.straightLine.setStartY(GestureState.straightLine.startY + epY);
                    GestureState.straightLine.setEndX(GestureState.straightLine.endX + epX);
                    GestureState.straightLine.setEndY(GestureState.straightLine.endY + epY);
                    break;
            }
            // Re-inserting at activeIndex keeps the list order, so indices from selectLine remain
            // valid.
            app.gesture.data.GestureState.lineMap.get(app.gesture.data.GestureState.currentKey).add(GestureState.activeIndex, GestureState.straightLine);
        }
    }
}
