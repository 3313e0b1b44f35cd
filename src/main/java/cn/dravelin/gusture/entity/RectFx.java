/*
 * Plain Serializable rectangle of four public float edges, compared and hashed by value.
 */
package cn.dravelin.gusture.entity;

import photo.gesture.core.state.RectFCreator;

import android.graphics.RectF;
import android.os.Parcelable;

import java.io.Serializable;

public class RectFx implements Serializable {

    public float left;

    public float top;

    public float right;

    public float bottom;

    public RectFx(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    /**
     * A Parcelable.Creator typed for android RectF, supplied by RectFCreator.
     */
    public static final Parcelable.Creator<RectF> CREATOR = new RectFCreator();

    @Override
    public boolean equals(Object o) {
        // The identity check also makes an instance equal to itself when a field is NaN, since NaN
        // != NaN would otherwise return false below.
        if (this == o) return true;
        if (o == null || RectFx.class != o.getClass()) return false;

        RectFx rectF = (RectFx) o;

        if (left != rectF.left) return false;
        if (top != rectF.top) return false;
        if (right != rectF.right) return false;
        return bottom == rectF.bottom;
    }

    @Override
    public int hashCode() {
        // Zero maps to 0 instead of its bit pattern because 0.0f and -0.0f compare equal in equals
        // but have different floatToIntBits, and equal objects must hash alike.
        int result = (left != 0 ? Float.floatToIntBits(left) : 0);
        result = 31 * result + (top != 0 ? Float.floatToIntBits(top) : 0);
        result = 31 * result + (right != 0 ? Float.floatToIntBits(right) : 0);
        result = 31 * result + (bottom != 0 ? Float.floatToIntBits(bottom) : 0);
        return result;
    }

    @Override
    public String toString() {
        return "RectF(" + this.left + ", " + this.top + ", " + this.right + ", " + this.bottom + ")";
    }
}
