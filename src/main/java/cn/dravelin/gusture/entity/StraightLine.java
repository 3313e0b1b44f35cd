/*
 * Models a line segment between a start and an end point in source coordinates. calcRealPoints
 * maps both endpoints into the view, stores them on the receiver and on the argument, flags the
 * line valid when either endpoint is in bounds, and logs the resulting line. realLength appears in
 * toString but is not computed in this class, so it stays 0 unless set through the public field.
 */
package cn.dravelin.gusture.entity;

import app.gesture.data.GestureScale;
import app.gesture.data.GestureLog;

/**
 * 直线
 */

public class StraightLine extends BaseEntity {
    //起始点x坐标
    public float startX;
    //起始点y坐标
    public float startY;
    //结束点x坐标
    public float endX;
    //结束点y坐标
    public float endY;

    /**
     * Mapped endpoints, zero until calcRealPoints assigns them; the x values come from
     * GestureScale.scaleToView and the y values from GestureScale.scaleAndOffset.
     */
    public float realStartX;
    public float realStartY;
    public float realEndX;
    public float realEndY;

    public float realLength;
    public boolean valid;

    public StraightLine(float startX, float startY, float endX, float endY) {
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;

    }

    /**
     * Log tag passed to GestureLog.d by calcRealPoints.
     */
    public static final String TAG = "StraightLine";

    /**
     * The receiver's fields are set first and the argument's setters right after, so after the
     * call both objects share the mapped endpoints and the valid flag.
     */
    public StraightLine calcRealPoints(StraightLine line) {
        realStartX = GestureScale.scaleToView(line.startX);
        line.setRealStartX(realStartX);
        realStartY = GestureScale.scaleAndOffset(line.startY);
        line.setRealStartY(realStartY);
        realEndX = GestureScale.scaleToView(line.endX);
        line.setRealEndX(realEndX);
        realEndY = GestureScale.scaleAndOffset(line.endY);
        line.setRealEndY(realEndY);

        boolean startInBounds = GestureScale.isInBounds(realStartX, realStartY);
        boolean endInBounds = GestureScale.isInBounds(realEndX, realEndY);

        // A segment with one endpoint inside counts as valid; only the two endpoints are tested,
        // so the points between them play no part in the result.
        if (startInBounds || endInBounds) {
            valid = true;
        } else {
            valid = false;
        }
        line.setValid(valid);

        // Logs after valid has been set, so the logged string includes the final isValid value.
        GestureLog.d(TAG, "getRealStraightLine line" + line.toString());
        return line;
    }

    public void setEndX(float endX) {
        this.endX = endX;
    }

    public void setEndY(float endY) {
        this.endY = endY;
    }

    public void setStartY(float startY) {
        this.startY = startY;
    }

    public void setStartX(float startX) {
        this.startX = startX;
    }

    public void setRealStartX(float realStartX) {
        this.realStartX = realStartX;
    }

    public void setRealStartY(float realStartY) {
        this.realStartY = realStartY;
    }

    public void setRealEndY(float realEndY) {
        this.realEndY = realEndY;
    }

    public void setRealEndX(float realEndX) {
        this.realEndX = realEndX;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public float getStartX() {
        return startX;
    }

    public float getStartY() {
        return startY;
    }

    public float getEndX() {
        return endX;
    }

    public float getEndY() {
        return endY;
    }

    @Override
    public String toString() {
        return "StraightLine{" +
                "startX=" + startX +
                ", startY=" + startY +
                ", endX=" + endX +
                ", endY=" + endY +
                ", realStartX=" + realStartX +
                ", realStartY=" + realStartY +
                ", realEndX=" + realEndX +
                ", realEndY=" + realEndY +
                ", realLength=" + realLength +
                ", isValid=" + valid +
                '}';
    }

    /**
     * Adds the BaseEntity status to the four-coordinate constructor.
     */
    public StraightLine(float startX, float startY, float endX, float endY, float status) {
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
        setStatus(status);
    }
}
