/*
 * Click handler for a CommonDialog's primary button. It notifies the dialog's listener if one is
 * set, then always dismisses the dialog.
 */
package app.crop.dialog;

import android.view.View;

public
class PrimaryClickListener implements View.OnClickListener {
    public final CommonDialog dialog;

    public PrimaryClickListener(CommonDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (CommonDialog.getListener(dialog) != null) {
            CommonDialog.getListener(dialog).onPrimaryClick();
        }
        dialog.dismiss();
    }
}
