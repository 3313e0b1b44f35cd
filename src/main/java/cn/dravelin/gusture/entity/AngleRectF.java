/*
 * Holds an arc description: a serializable rectangle plus a start angle and a sweep angle, with
 * toRectF turning the rectangle into android's RectF when one is needed.
 */
package cn.dravelin.gusture.entity;

import android.graphics.RectF;

public class AngleRectF extends BaseEntity {
    /**
     * Kept as RectFx because android RectF is not Serializable, so storing a RectF here would make
     * serializing this BaseEntity subclass fail.
     */
    public RectFx rect;
    public float startAngle;
    public float sweepAngle;

    public AngleRectF(RectFx rectF, float startAngle, float sweepAngle) {
        this.rect = rectF;
        this.startAngle = startAngle;
        this.sweepAngle = sweepAngle;
    }

    public void setRect(RectFx rect) {
        this.rect = rect;
    }

    public void setStartAngle(float startAngle) {
        this.startAngle = startAngle;
    }

    public void setSweepAngle(float sweepAngle) {
        this.sweepAngle = sweepAngle;
    }

    public float getStartAngle() {
        return startAngle;
    }

    public float getSweepAngle() {
        return sweepAngle;
    }

    /**
     * Builds a fresh RectF from the four edges on every call; a null rect throws
     * NullPointerException here.
     */
    public RectF toRectF() {
        RectF rectF = new RectF(rect.left, rect.top, rect.right, rect.bottom);

        return rectF;
    }

    public RectFx getRect() {
        return rect;
    }


    @Override
    public String toString() {
        return "AngleRectF{" +
                "rectF=" + rect +
                ", startAngle=" + startAngle +
                ", sweepAngle=" + sweepAngle +
                '}';
    }
}
