/*
 * Click handler for a CommonDialog's secondary button. It notifies the dialog's listener if one is
 * set, then always dismisses the dialog.
 */
package app.crop.dialog;

import android.view.View;

public
class SecondaryClickListener implements View.OnClickListener {
    public final CommonDialog dialog;

    public SecondaryClickListener(CommonDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (CommonDialog.getListener(dialog) != null) {
            CommonDialog.getListener(dialog).onSecondaryClick();
        }
        dialog.dismiss();
    }
}
