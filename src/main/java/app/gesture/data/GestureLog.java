/*
 * Debug logging through android.util.Log, switched by the public debugEnabled flag.
 */
package app.gesture.data;

import android.util.Log;

public class GestureLog {
    public static boolean debugEnabled = true;

    public static void d(String tag, String msg) {
        if (debugEnabled) {
            Log.d(tag, msg + "");
        }
    }
}
