/*
 * Writes debug messages to the Android log only while the static enabled switch is on.
 */
package app.draw;

import android.util.Log;

public class DebugLog {

    public static boolean enabled = true;

    public static void d(String tag, String message) {
        if (enabled) {
            // Concatenating with "" logs a null message as the text null.
            Log.d(tag, "" + message);
        }
    }
}
