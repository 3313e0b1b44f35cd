/*
 * Handles MainActivity's picture-source dialog: it logs the chosen index, then opens the gallery,
 * requests a camera picture, or closes the dialog.
 */
package app.activity.listener;

import app.crop.base.AlbumLauncher;

import android.content.DialogInterface;

import app.draw.DebugLog;

import cn.bramerel.draw.activity.MainActivity;

public class DialogChoiceListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public DialogChoiceListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // Logging happens before branching, so every index is recorded.
        DebugLog.d(MainActivity.getLogTag(), "which=" + which);
        // Any index other than 0, 1 or 2 matches no branch, so the click is only logged.
        if (which == 0) {
            AlbumLauncher.openGallery(activity);          // which == 0 图库
        } else if (which == 1) {
            MainActivity.requestTakePicture(activity);   // which == 1 相机
        } else if (which == 2) {          // which == 2 取消

            dialogInterface.dismiss();
        }
    }
}
