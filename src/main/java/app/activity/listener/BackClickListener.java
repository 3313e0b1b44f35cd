/*
 * Sends a click on the view it is attached to into the activity's onBackPressed, so the view acts
 * like the back key.
 */
package app.activity.listener;

import android.view.View;

import cn.bramerel.draw.activity.GPUImageActivity;

public class BackClickListener implements View.OnClickListener {
    public final GPUImageActivity activity;

    public BackClickListener(GPUImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
