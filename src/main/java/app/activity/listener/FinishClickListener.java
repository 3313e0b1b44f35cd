/*
 * Dialog button handler that finishes the given activity, whichever button index the dialog
 * passes.
 */
package app.activity.listener;

import android.content.DialogInterface;

import cn.bramerel.draw.activity.BaseActivity;

public class FinishClickListener implements DialogInterface.OnClickListener {
    public final BaseActivity activity;

    public FinishClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.finish();
    }
}
