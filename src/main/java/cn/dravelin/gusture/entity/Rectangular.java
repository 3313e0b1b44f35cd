/*
 * Describes a rectangle by its start and end corners in source coordinates and computes where it
 * lands in the view. calcRealPoints maps both corners, keeps the results on the receiver and
 * copies them to the argument, then marks the rectangle valid when either corner passes
 * GestureScale.isInBounds. centerX, centerY and ctValue have getters but no assignment in this
 * class, so unless written through the public fields they stay 0 and Integer.MIN_VALUE.
 */
package cn.dravelin.gusture.entity;

import app.gesture.data.GestureScale;

/**
 * 矩形
 */

public class Rectangular extends BaseEntity {
    //起始点x坐标
    public float startX;
    //起始点y坐标
    public float startY;
    //结束点x坐标
    public float endX;
    //结束点y坐标
    public float endY;

    /**
     * Initialised to Integer.MIN_VALUE, which is exactly representable as a float (-2147483648).
     */
    public float ctValue = Integer.MIN_VALUE;

    /**
     * Real corners in view space; x goes through GestureScale.scaleToView and y through
     * GestureScale.scaleAndOffset, and all four are zero until calcRealPoints runs.
     */
    public float realStartX;
    public float realStartY;
    public float realEndX;
    public float realEndY;

    public float centerX;
    public float centerY;

    public boolean valid;

    public Rectangular(float startX, float startY, float endX, float endY) {
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;

    }

    /**
     * Writing through both the field and the argument's setter means a caller may pass a different
     * instance and still find the mapped corners on it, while the receiver holds the same values.
     */
    public Rectangular calcRealPoints(Rectangular rectangular) {
        realStartX = GestureScale.scaleToView(rectangular.startX);
        rectangular.setRealStartX(realStartX);
        realStartY = GestureScale.scaleAndOffset(rectangular.startY);
        rectangular.setRealStartY(realStartY);
        realEndX = GestureScale.scaleToView(rectangular.endX);
        rectangular.setRealEndX(realEndX);
        realEndY = GestureScale.scaleAndOffset(rectangular.endY);
        rectangular.setRealEndY(realEndY);

        boolean startInBounds = GestureScale.isInBounds(realStartX, realStartY);
        boolean endInBounds = GestureScale.isInBounds(realEndX, realEndY);

        // Example: start mapped inside the bounds and end outside gives valid true; only when both
        // corners fail does valid become false.
        if (startInBounds || endInBounds) {
            valid = true;
        } else {
            valid = false;
        }
        rectangular.setValid(valid);
        return rectangular;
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

    public float getCtValue() {
        return ctValue;
    }

    public float getCenterX() {
        return centerX;
    }

    public float getCenterY() {
        return centerY;
    }

    @Override
    public String toString() {
        return "Rectangular{" +
                "startX=" + startX +
                ", startY=" + startY +
                ", endX=" + endX +
                ", endY=" + endY +
                ", realStartX=" + realStartX +
                ", realStartY=" + realStartY +
                ", realEndX=" + realEndX +
                ", realEndY=" + realEndY +
                ", isValid=" + valid +
                '}';
    }

    /**
     * Same as the four-argument constructor, additionally storing status in BaseEntity.
     */
    public Rectangular(float startX, float startY, float endX, float endY, float status) {
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
        setStatus(status);
    }
}
