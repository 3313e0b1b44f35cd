/*
 * Describes an oval by two opposite corners in source coordinates. calcRealPoints maps both
 * corners into view coordinates, storing each mapped value on the receiver and, through the
 * setters, on the argument, then sets valid from two bounds checks. The center and ctValue fields
 * have getters but no assignment in this class, so they read 0 and Integer.MIN_VALUE unless
 * written through the public fields.
 */
package cn.dravelin.gusture.entity;

import app.gesture.data.GestureScale;

/**
 * 椭圆
 */

public class OvalCircle extends BaseEntity {
    //起始点x坐标
    public float startX;
    //起始点y坐标
    public float startY;
    //结束点x坐标
    public float endX;
    //结束点y坐标
    public float endY;

    public float ctValue = Integer.MIN_VALUE;

    /**
     * View-space copies of the corners, zero until calcRealPoints runs; x uses
     * GestureScale.scaleToView and y uses GestureScale.scaleAndOffset.
     */
    public float realStartX;
    public float realStartY;
    public float realEndX;
    public float realEndY;

    public float centerX;
    public float centerY;

    public boolean valid;

    public OvalCircle(float startX, float startY, float endX, float endY) {
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;

    }

    /**
     * Each mapped value is assigned to the receiver first and then copied to the argument, so both
     * objects end up with the same real corners and valid flag even when they are different
     * instances.
     */
    public OvalCircle calcRealPoints(OvalCircle circle) {
        realStartX = GestureScale.scaleToView(circle.startX);
        circle.setRealStartX(realStartX);
        realStartY = GestureScale.scaleAndOffset(circle.startY);
        circle.setRealStartY(realStartY);
        realEndX = GestureScale.scaleToView(circle.endX);
        circle.setRealEndX(realEndX);
        realEndY = GestureScale.scaleAndOffset(circle.endY);
        circle.setRealEndY(realEndY);

        boolean startInBounds = GestureScale.isInBounds(realStartX, realStartY);
        boolean endInBounds = GestureScale.isInBounds(realEndX, realEndY);

        // Only the corners are tested: one corner inside is enough for true, and with both corners
        // outside the oval is marked invalid.
        if (startInBounds || endInBounds) {
            valid = true;
        } else {
            valid = false;
        }
        circle.setValid(valid);
        return circle;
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
        return "OvalCircle{" +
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
     * Adds the status stored in BaseEntity to the plain four-corner constructor.
     */
    public OvalCircle(float startX, float startY, float endX, float endY, float status) {
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
        setStatus(status);
    }
}
