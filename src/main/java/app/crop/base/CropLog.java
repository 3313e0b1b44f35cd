/*
 * Writes an error message and its throwable to Android's error log under one fixed tag.
 */
package app.crop.base;

import android.util.Log;

public class CropLog {
    public static void logError(String msg, Throwable throwable) {
        Log.e("android-crop", msg, throwable);
    }
}
