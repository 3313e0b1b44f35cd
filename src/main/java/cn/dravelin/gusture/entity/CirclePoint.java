/*
 * Represents a single marked point in source coordinates and maps it to a view position with
 * calcRealPoint, which marks it valid only when that position is in bounds. Only the point itself
 * is mapped; the deprecated radius and the real start and end fields are never assigned here and
 * appear only in toString.
 */
package cn.dravelin.gusture.entity;

import app.gesture.data.GestureScale;

public class CirclePoint extends BaseEntity {

    //点x坐标
    public float pointX;
    //点y坐标
    public float pointY;

    //半径
    @Deprecated
    public float circleR;

    /**
     * Starts at Integer.MIN_VALUE, which converts to the float -2147483648 exactly; no method in
     * this class changes it.
     */
    public float ctValue = Integer.MIN_VALUE;


    public float realPointX;
    public float realPointY;

    @Deprecated
    public float realStartX;
    @Deprecated
    public float realStartY;
    @Deprecated
    public float realEndX;
    @Deprecated
    public float realEndY;
    public boolean valid;

    public CirclePoint(float pointX, float pointY, float circleR) {
        this.pointX = pointX;
        this.pointY = pointY;
        this.circleR = circleR;
    }

    /**
     * As in Angle, the mapped x and y land on the receiver while the argument gets only the valid
     * flag, so pass the receiver itself to keep both together.
     */
    public CirclePoint calcRealPoint(CirclePoint c) {
        realPointX = GestureScale.scaleToView(c.pointX);
        realPointY = GestureScale.scaleAndOffset(c.pointY);
        // A point has one position, so it is valid when that mapped position is in bounds.
        if (GestureScale.isInBounds(realPointX, realPointY)) {
            valid = true;
        } else {
            valid = false;
        }
        c.setValid(valid);
        return c;
    }

    public void setPointX(float pointX) {
        this.pointX = pointX;
    }

    public void setPointY(float pointY) {
        this.pointY = pointY;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public float getCtValue() {
        return ctValue;
    }

    public float getPointY() {
        return pointY;
    }

    public float getPointX() {
        return pointX;
    }

    @Override
    public String toString() {
        return "CirclePoint{" +
                "pointX=" + pointX +
                ", pointY=" + pointY +
                ", circleR=" + circleR +
                ", ctValue=" + ctValue +
                ", isValid=" + valid +
                ", realStartX=" + realStartX +
                ", realStartY=" + realStartY +
                ", realEndX=" + realEndX +
                ", realEndY=" + realEndY +
                '}';
    }
}
