/*
 * Stand-in for the colour picker library (no reachable registry serves it): an AlertDialog holding
 * the colour wheel, with optional lightness and alpha sliders; the positive button hands the picked
 * colour to its listener.
 */
package com.flask.colorpicker.builder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;

public class ColorPickerDialogBuilder {
    public final Context context;
    public final AlertDialog.Builder builder;
    public final ColorPickerView pickerView;
    public boolean lightnessSlider;
    public boolean alphaSlider;
    public int colorEditTextColor;

    public ColorPickerDialogBuilder(Context context) {
        this.context = context;
        builder = new AlertDialog.Builder(context);
        pickerView = new ColorPickerView(context);
    }

    public static ColorPickerDialogBuilder with(Context context) {
        return new ColorPickerDialogBuilder(context);
    }

    public ColorPickerDialogBuilder setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    public ColorPickerDialogBuilder initialColor(int color) {
        pickerView.setColor(color);
        return this;
    }

    public ColorPickerDialogBuilder wheelType(ColorPickerView.WHEEL_TYPE type) {
        pickerView.wheelType = type;
        return this;
    }

    public ColorPickerDialogBuilder density(int density) {
        pickerView.density = density;
        return this;
    }

    public ColorPickerDialogBuilder setOnColorSelectedListener(OnColorSelectedListener listener) {
        pickerView.listener = listener;
        return this;
    }

    public ColorPickerDialogBuilder setPositiveButton(CharSequence text, final ColorPickerClickListener listener) {
        builder.setPositiveButton(text, (dialog, which) -> {
            int color = pickerView.getSelectedColor();
            listener.onClick(dialog, color, new Integer[]{color});
        });
        return this;
    }

    public ColorPickerDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
        return this;
    }

    public ColorPickerDialogBuilder showLightnessSlider(boolean show) {
        lightnessSlider = show;
        return this;
    }

    public ColorPickerDialogBuilder showAlphaSlider(boolean show) {
        alphaSlider = show;
        return this;
    }

    /**
     * The colour of the hex text box, which this stand-in does not show.
     */
    public ColorPickerDialogBuilder setColorEditTextColor(int color) {
        colorEditTextColor = color;
        return this;
    }

    public AlertDialog build() {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(pickerView);
        if (lightnessSlider) {
            layout.addView(slider(100, (int) (pickerView.hsv[2] * 100), value -> pickerView.setLightness(value / 100f)));
        }
        if (alphaSlider) {
            layout.addView(slider(255, pickerView.alpha, pickerView::setAlphaValue));
        }
        builder.setView(layout);
        return builder.create();
    }

    public interface SliderListener {
        void onValue(int value);
    }

    /**
     * A plain SeekBar stands in for the library's own lightness and alpha slider views; its
     * whole-number steps give lightness in hundredths.
     */
    public SeekBar slider(int max, int progress, final SliderListener listener) {
        SeekBar seekBar = new SeekBar(context);
        seekBar.setMax(max);
        seekBar.setProgress(progress);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int value, boolean fromUser) {
                listener.onValue(value);
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        return seekBar;
    }
}
