/*
 * Static touch bookkeeping shared by the gesture code. recordDown stores the first touch point,
 * and recordMove turns each later point into a delta since the previous one, so recordDown must
 * run first in a gesture. initSizes converts GestureState.marginDp to pixels for the margin and
 * padding fields, and resetActiveEntry clears the status of the list entry at
 * GestureState.activeIndex. All fields are static, so every caller sees the same values.
 */
package app.gesture.core;

import app.gesture.data.GestureLog;
import app.gesture.data.GestureMath;

import android.content.Context;
import android.view.MotionEvent;

import cn.dravelin.gusture.entity.BaseEntity;

import java.util.ArrayList;

public class GestureHelper {

    public static final String TAG = "O00000o0";
    public static int marginPx;
    public static int paddingPx;
    public static float startX;
    public static float startY;
    public static float endX;
    public static float endY;
    public static float downX;
    public static float downY;
    public static float deltaX;
    public static float deltaY;
    public static int attachPadding;

    public static <T extends BaseEntity> void resetActiveEntry(ArrayList<T> arrayList) {
        // activeIndex must be below the list size, or ArrayList.get throws; a null or empty list
        // is skipped.
        if (arrayList != null && arrayList.size() > 0 && arrayList.get(GestureState.activeIndex) != null) {
            arrayList.get(GestureState.activeIndex).setStatus(0);
        }
    }

    public static void recordDown(MotionEvent motionEvent) {
        downX = motionEvent.getX();
        downY = motionEvent.getY();
    }

    /**
     * The reference point moves to each new point, so deltas are per event: down at (100, 100), a
     * move to (110, 95) gives (10, -5), and a next move to (112, 95) gives (2, 0).
     */
    public static void recordMove(MotionEvent motionEvent) {
        deltaX = motionEvent.getX() - downX;
        deltaY = motionEvent.getY() - downY;
        downX = motionEvent.getX();
        downY = motionEvent.getY();
    }

    public static void setStartPoint(float x, float y) {
        startX = x;
        startY = y;
    }

    public static void setEndPoint(float x, float y) {
        endX = x;
        endY = y;
    }

    public static void initSizes(Context context) {
        // paddingPx is computed from marginDp too, so margin and padding come out equal, and
        // attachPadding copies that value.
        marginPx = (int) GestureMath.dipToPx(context, GestureState.marginDp);
        paddingPx = (int) GestureMath.dipToPx(context, GestureState.marginDp);
        attachPadding = paddingPx;
        GestureLog.d(TAG, "initSizes " + paddingPx);
    }

    public static void resetGestureState() {
        // Calls the GestureState in app.gesture.data, not the one in this package, whose reset
        // method is resetTouchState.
        app.gesture.data.GestureState.resetTempState();
    }
}
