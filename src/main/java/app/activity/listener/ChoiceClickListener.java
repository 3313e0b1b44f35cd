/*
 * Dialog button handler that keeps the item list and position it was built with and, on any
 * button, hands them with the activity to BaseActivity.forwardRequestPermissions.
 */
package app.activity.listener;

import android.content.DialogInterface;

import cn.bramerel.draw.activity.BaseActivity;

import java.util.List;

public class ChoiceClickListener implements DialogInterface.OnClickListener {
    public final BaseActivity activity;

    public final List items;
    public final int position;

    public ChoiceClickListener(BaseActivity activity, List items, int position) {
        this.activity = activity;
        this.items = items;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The dialog's button index i is ignored, so what runs depends only on the captured items
        // and position.
        BaseActivity.forwardRequestPermissions(activity, items, position);
    }
}
