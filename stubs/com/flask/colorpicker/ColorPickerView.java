/*
 * Stand-in for the colour picker library (no reachable registry serves it): a wheel of colour dots,
 * hue around and saturation outwards, in `density` rings; a touch picks the colour under it.
 */
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

public class ColorPickerView extends View {
    public enum WHEEL_TYPE {
        FLOWER, CIRCLE
    }

    public final float[] hsv = {0f, 0f, 1f};
    public int alpha = 255;
    public int density = 10;
    public WHEEL_TYPE wheelType = WHEEL_TYPE.FLOWER;
    public OnColorSelectedListener listener;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ColorPickerView(Context context) {
        super(context);
    }

    public void setColor(int color) {
        alpha = Color.alpha(color);
        Color.colorToHSV(color, hsv);
        invalidate();
    }

    public int getSelectedColor() {
        return Color.HSVToColor(alpha, hsv);
    }

    public void setLightness(float value) {
        hsv[2] = value;
        invalidate();
    }

    public void setAlphaValue(int value) {
        alpha = value;
        invalidate();
    }

    public float getRadius() {
        return Math.min(getWidth(), getHeight()) * 0.45f;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, width);
    }

    @Override
    public void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = getRadius();
        // FLOWER and CIRCLE differ here only in dot size, where the library draws each with its
        // own renderer.
        float dot = radius / density * (wheelType == WHEEL_TYPE.FLOWER ? 0.9f : 0.6f);
        paint.setStyle(Paint.Style.FILL);
        for (int ring = 0; ring < density; ring++) {
            float saturation = (float) ring / (density - 1);
            int count = Math.max(1, ring * 6);
            for (int i = 0; i < count; i++) {
                double angle = 2 * Math.PI * i / count;
                paint.setColor(Color.HSVToColor(new float[]{(float) Math.toDegrees(angle), saturation, hsv[2]}));
                canvas.drawCircle(cx + (float) Math.cos(angle) * radius * saturation,
                        cy + (float) Math.sin(angle) * radius * saturation, dot, paint);
            }
        }
        // The picked colour, ringed, where it stands on the wheel.
        double picked = Math.toRadians(hsv[0]);
        float px = cx + (float) Math.cos(picked) * radius * hsv[1];
        float py = cy + (float) Math.sin(picked) * radius * hsv[1];
        paint.setColor(getSelectedColor());
        canvas.drawCircle(px, py, dot * 1.5f, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.BLACK);
        canvas.drawCircle(px, py, dot * 1.5f, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float dx = event.getX() - getWidth() / 2f;
        float dy = event.getY() - getHeight() / 2f;
        // Hue and saturation come straight from the touch point's angle and distance, where the
        // library snaps to the nearest drawn colour circle.
        hsv[0] = (float) ((Math.toDegrees(Math.atan2(dy, dx)) + 360) % 360);
        hsv[1] = Math.min(1f, (float) Math.hypot(dx, dy) / getRadius());
        if (listener != null) {
            listener.onColorSelected(getSelectedColor());
        }
        invalidate();
        return true;
    }
}
