/*
 * Models a three-point angle (start, vertex, end) in source coordinates and maps it to view
 * coordinates on demand. calcRealPoints reads the argument's three source points, stores their
 * mapped positions in the receiver's real fields, decides visibility, and returns the argument
 * with its valid flag set. The real fields and valid hold zero and false until calcRealPoints has
 * run.
 */
package cn.dravelin.gusture.entity;

import app.gesture.data.GestureScale;

/**
 * 角度
 */

public class Angle extends BaseEntity {
    //起始点x坐标
    public float startX;
    //起始点y坐标
    public float startY;
    //顶点x坐标
    public float middleX;
    //顶点y坐标
    public float middleY;
    //结束点x坐标
    public float endX;
    //结束点y坐标
    public float endY;

    /**
     * Mapped view coordinates, filled only by calcRealPoints; x values come from
     * GestureScale.scaleToView and y values from GestureScale.scaleAndOffset, so the two axes go
     * through different calls.
     */
    public float realStartX;
    public float realStartY;
    public float realMiddleX;
    public float realMiddleY;
    public float realEndX;
    public float realEndY;

    /**
     * True when at least one of the three mapped points passed GestureScale.isInBounds on the last
     * calcRealPoints call.
     */
    public boolean valid;

    public Angle(float startX, float startY, float middleX, float middleY, float endX, float endY) {
        this.startX = startX;
        this.startY = startY;
        this.middleX = middleX;
        this.middleY = middleY;
        this.endX = endX;
        this.endY = endY;
    }

    /**
     * The mapped coordinates are written to this object, while the argument only receives
     * setValid, so calling a.calcRealPoints(a) is what puts both the real points and the flag on
     * the same instance.
     */
    public Angle calcRealPoints(Angle angle) {
        realStartX = GestureScale.scaleToView(angle.startX);
        realStartY = GestureScale.scaleAndOffset(angle.startY);
        realMiddleX = GestureScale.scaleToView(angle.middleX);
        realMiddleY = GestureScale.scaleAndOffset(angle.middleY);
        realEndX = GestureScale.scaleToView(angle.endX);
        realEndY = GestureScale.scaleAndOffset(angle.endY);
        boolean startInBounds = GestureScale.isInBounds(realStartX, realStartY);
        boolean middleInBounds = GestureScale.isInBounds(realMiddleX, realMiddleY);
        boolean endInBounds = GestureScale.isInBounds(realEndX, realEndY);

        // Any one point is enough: with start and vertex mapped outside the bounds but the end
        // inside, valid becomes true; it is false only when all three fail.
        if (startInBounds || middleInBounds || endInBounds) {
            valid = true;
        } else {
            valid = false;
        }
        angle.setValid(valid);
        return angle;
    }

    public void setEndX(float endX) {
        this.endX = endX;
    }

    public void setEndY(float endY) {
        this.endY = endY;
    }

    public void setMiddleX(float middleX) {
        this.middleX = middleX;
    }

    public void setMiddleY(float middleY) {
        this.middleY = middleY;
    }

    public void setStartY(float startY) {
        this.startY = startY;
    }

    public void setStartX(float startX) {
        this.startX = startX;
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

    public float getMiddleY() {
        return middleY;
    }

    public float getEndX() {
        return endX;
    }

    public float getEndY() {
        return endY;
    }

    public float getMiddleX() {
        return middleX;
    }

    @Override
    public String toString() {
        return "Angle{" +
                "startX=" + startX +
                ", startY=" + startY +
                ", middleX=" + middleX +
                ", middleY=" + middleY +
                ", endX=" + endX +
                ", endY=" + endY +
                ", realStartX=" + realStartX +
                ", realStartY=" + realStartY +
                ", realMiddleX=" + realMiddleX +
                ", realMiddleY=" + realMiddleY +
                ", realEndX=" + realEndX +
                ", realEndY=" + realEndY +
                ", isValid=" + valid +
                '}';
    }

    /**
     * Same as the six-argument constructor, plus the status value kept in BaseEntity.
     */
    public Angle(float startX, float startY, float middleX, float middleY, float endX, float endY,
                 float status) {
        this.startX = startX;
        this.startY = startY;
        this.middleX = middleX;
        this.middleY = middleY;
        this.endX = endX;
        this.endY = endY;
        setStatus(status);
    }
}
