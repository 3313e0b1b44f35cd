/*
 * Stand-in for the colour picker library (no reachable registry serves it): told of each colour the
 * user touches.
 */
package com.flask.colorpicker;

public interface OnColorSelectedListener {
    void onColorSelected(int selectedColor);
}
