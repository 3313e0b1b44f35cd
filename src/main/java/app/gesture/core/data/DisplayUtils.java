/*
 * Font measures for placing note text, taken from a fresh Paint with only the text size set.
 */
package app.gesture.core.data;

import android.content.res.Resources;
import android.graphics.Paint;

/**
 * Sizes of the note box in dp, for a text size in sp (one sp is one dp at the default font scale).
 */
public class DisplayUtils {

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /**
     * The height of one line of text at this size, without font padding.
     */
    public static float getLineHeight(Float textSize) {
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Ascent is negative, so the difference is the full height: an ascent of -28 and a descent
        // of 7 give 35.
        return metrics.descent - metrics.ascent;
    }

    /**
     * The space above the glyphs in a line, so that the text, not the box, starts at the tap.
     */
    public static float getTopOffset(float textSize) {
        // Continuing that case at text size 30, (35 - 30) / 2 gives 2.5.
        return (getLineHeight(textSize) - textSize) / 2;
    }
}
