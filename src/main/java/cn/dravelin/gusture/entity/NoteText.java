/*
 * Stores a text annotation anchored at a start point, and at construction measures the note with
 * an android Paint at GestureState.textSize to derive an end corner. calcRealPoints maps only the
 * start point to view coordinates, writes it to both receiver and argument, and marks the note
 * valid when that point is in bounds.
 */
package cn.dravelin.gusture.entity;

import app.gesture.core.GestureState;
import app.gesture.data.GestureScale;

import android.graphics.Paint;
import android.graphics.Rect;

/**
 * 文字注释
 */


public class NoteText extends BaseEntity {
    //起始点x坐标
    public float startX;
    //起始点y坐标
    public float startY;
    //结束点x坐标
    @Deprecated
    public float endX;
    //结束点y坐标
    @Deprecated
    public float endY;

    /**
     * Filled by calcRealPoints from startX through GestureScale.scaleToView and from startY
     * through GestureScale.scaleAndOffset.
     */
    public float realStartX;
    public float realStartY;

    //笔记
    public String note;

    public boolean valid;

    public NoteText(float startX, float startY, String note) {
        this.startX = startX;
        this.startY = startY;
        this.note = note;

        // The end corner is the start plus the measured text bounds: with startX 10 and a text
        // width of 40, endX becomes 50. A null note throws NullPointerException at note.length().
        Paint paint = new Paint();
        Rect rect = new Rect();
        paint.setTextSize(GestureState.textSize);
        paint.getTextBounds(note, 0, note.length(), rect);
        int w = rect.width();
        int h = rect.height();
        endX = startX + w;
        endY = startY + h;
    }

    /**
     * Visibility depends on the start point alone; the measured end corner is neither mapped nor
     * tested.
     */
    public NoteText calcRealPoints(NoteText text) {
        realStartX = GestureScale.scaleToView(text.startX);
        text.setRealStartX(realStartX);
        realStartY = GestureScale.scaleAndOffset(text.startY);
        text.setRealStartY(realStartY);
        if (GestureScale.isInBounds(realStartX, realStartY)) {
            valid = true;
        } else {
            valid = false;
        }
        text.setValid(valid);
        return text;
    }

    /**
     * Only replaces the text; endX and endY keep the extent measured for the previous note.
     */
    public void setNote(String note) {
        this.note = note;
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

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public float getStartX() {
        return startX;
    }

    public float getStartY() {
        return startY;
    }

    public String getNote() {
        return note;
    }

    @Override
    public String toString() {
        return "NoteText{" +
                "startX=" + startX +
                ", startY=" + startY +
                ", endX=" + endX +
                ", endY=" + endY +
                ", note='" + note + '\'' +
                ", realStartX=" + realStartX +
                ", realStartY=" + realStartY +
                ", isValid=" + valid +
                '}';
    }

    /**
     * Repeats the measuring of the three-argument constructor, then stores the int status, widened
     * to float, in BaseEntity.
     */
    public NoteText(float startX, float startY, String note, int status) {
        this.startX = startX;
        this.startY = startY;
        this.note = note;

        Paint paint = new Paint();
        Rect rect = new Rect();
        paint.setTextSize(GestureState.textSize);
        paint.getTextBounds(note, 0, note.length(), rect);
        int w = rect.width();
        int h = rect.height();
        endX = startX + w;
        endY = startY + h;
        setStatus(status);
    }
}
