/*
 * Produces mirrored copies of a bitmap: a 180-degree turn, a vertical flip or a horizontal flip.
 * Each method allocates a new bitmap of the source's size and config, points the shared static
 * canvas at it and draws the source through the shared static matrix, which setScale resets before
 * each use. The source bitmap is left unchanged, and null input returns null.
 */
package app.draw;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

public class BitmapFlipper {

    public static Canvas canvas = new Canvas();
    public static Matrix matrix = new Matrix();
    /**
     * Holds the result of the latest call only; each call replaces it, so earlier results stay
     * reachable only through their own return values.
     */
    public static Bitmap resultBitmap;

    public static Bitmap rotate180(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        resultBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        canvas.setBitmap(resultBitmap);
        // setScale replaces the whole matrix, so nothing from an earlier call carries over.
        // Negative scales map pixels to negative coordinates and the translation shifts them back:
        // with width 100, a pixel at x 10 goes to -10, then to 90.
        matrix.setScale(-1, -1);
        matrix.postTranslate(bitmap.getWidth(), bitmap.getHeight());
        canvas.drawBitmap(bitmap, matrix, null);
        return resultBitmap;
    }

    public static Bitmap flipVertical(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        resultBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        canvas.setBitmap(resultBitmap);
        matrix.setScale(1, -1);
        // Only the y axis is mirrored, so only the height is added back: with height 50, row 0
        // lands at the bottom and the bottom row at the top.
        matrix.postTranslate(0, bitmap.getHeight());
        canvas.drawBitmap(bitmap, matrix, null);
        return resultBitmap;
    }

    public static Bitmap flipHorizontal(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        resultBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        canvas.setBitmap(resultBitmap);
        matrix.setScale(-1, 1);
        matrix.postTranslate(bitmap.getWidth(), 0);
        canvas.drawBitmap(bitmap, matrix, null);
        return resultBitmap;
    }
}
