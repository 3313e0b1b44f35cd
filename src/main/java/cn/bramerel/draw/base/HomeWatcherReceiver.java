/*
 * Logs the reason the system dialogs were closed and changes no state.
 */
package cn.bramerel.draw.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.draw.DebugLog;

/**
 * Hears the system-dialog close that a home or recent-apps press sends.
 */
public class HomeWatcherReceiver extends BroadcastReceiver {
    public static final String TAG = "HomeWatcherReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        String reason = intent.getStringExtra("reason");
        // getStringExtra gives null when the extra is absent; calling equals on the literal keeps
        // that from throwing, and null falls to the last branch.
        if ("homekey".equals(reason)) {
            DebugLog.d(TAG, "home key pressed");
        } else if ("recentapps".equals(reason)) {
            DebugLog.d(TAG, "recent apps pressed");
        } else {
            DebugLog.d(TAG, "system dialogs closed: " + reason);
        }
    }
}
