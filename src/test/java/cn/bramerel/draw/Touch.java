/*
 * Builds MotionEvents and dispatches them straight to a view: taps, straight drags in even steps,
 * and two-finger gestures that add and then lift a second pointer. Tests can thus drive touch
 * handling without a screen. Each event is obtained, dispatched and recycled at once, and the
 * two-finger events share one down time while the clock moves on between them.
 */
package cn.bramerel.draw;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

/**
 * Finger input for a view, as the system delivers it.
 */
public class Touch {

    public static void send(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, with metaState 0; the event is recycled right
        // after dispatch, so the view must not keep it.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    public static void tap(View view, float x, float y) {
        send(view, MotionEvent.ACTION_DOWN, x, y);
        send(view, MotionEvent.ACTION_UP, x, y);
    }

    public static void drag(View view, float x1, float y1, float x2, float y2) {
        send(view, MotionEvent.ACTION_DOWN, x1, y1);
        // Four moves at quarter steps end on the target: (100,100) to (110,110) passes 102.5, 105,
        // 107.5 and 110 on each axis.
        for (int i = 1; i <= 4; i++) {
            send(view, MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 4, y1 + (y2 - y1) * i / 4);
        }
        send(view, MotionEvent.ACTION_UP, x2, y2);
    }

    /**
     * Two fingers: the first at a, the second at b, both moving in steps to a2 and b2, then lifted.
     */
    public static void twoFingers(View view, float[] a, float[] b, float[] a2, float[] b2) {
        long start = SystemClock.uptimeMillis();
        send2(view, start, MotionEvent.ACTION_DOWN, 1, a, b);
        // Pointer index 1 goes into the action bits, so the event says that the second finger went
        // down; count 2 sends both points.
        send2(view, start, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, a, b);
        for (int i = 1; i <= 8; i++) {
            float t = i / 8f;
            send2(view, start, MotionEvent.ACTION_MOVE, 2,
                    new float[]{a[0] + (a2[0] - a[0]) * t, a[1] + (a2[1] - a[1]) * t},
                    new float[]{b[0] + (b2[0] - b[0]) * t, b[1] + (b2[1] - b[1]) * t});
        }
        // The second finger lifts first, with the same index-shifted action, and then ACTION_UP
        // with count 1 ends the gesture.
        send2(view, start, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, a2, b2);
        send2(view, start, MotionEvent.ACTION_UP, 1, a2, b2);
    }

    public static void send2(View view, long downTime, int action, int count, float[] a, float[] b) {
        // count picks how many of a and b go in: 1 sends only a, as pointer id 0, and 2 adds b, as
        // id 1.
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        float[][] points = {a, b};
        for (int i = 0; i < count; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = points[i][0];
            coords[i].y = points[i][1];
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        // The values after coords are metaState, buttonState, x and y precision, deviceId,
        // edgeFlags, source and flags.
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, count, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        // Moves the clock on, so the next event carries a later time.
        SystemClock.sleep(10);
    }
}
