/*
 * Shows a message with a primary button and an optional secondary button. Clicks are reported to a
 * CommonDialogListener set after construction, and both button handlers dismiss the dialog.
 */
package app.crop.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

public class CommonDialog extends Dialog {

    public Context context;
    public String message;
    public String primaryText = "";
    public String secondaryText = "";
    public TextView messageView, primaryButton, secondaryButton;

    public CommonDialogListener listener;

    public CommonDialog (Context context, String message, String primary_txt, String secondary_txt) {
        super(context, R.style.FullHeightDialog);
        this.context = context;
        this.message = message;
        this.primaryText = primary_txt;
        this.secondaryText = secondary_txt;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.global_dialog);

        messageView = findViewById(R.id.message);
        primaryButton = findViewById(R.id.primary);
        secondaryButton = findViewById(R.id.secondary);

        // A null primary label falls back to a built-in default, while an empty string is shown as
        // it is.
        if(primaryText == null){
            primaryButton.setText("确定");
        }else{
            primaryButton.setText(primaryText);
        }
        // Only null hides the secondary button; an empty string keeps it visible with no label.
        if(secondaryText == null){
            secondaryButton.setVisibility(View.GONE);
        }else{
            secondaryButton.setVisibility(View.VISIBLE);
            secondaryButton.setText(secondaryText);
        }

        messageView.setText(message);

        secondaryButton.setOnClickListener(new SecondaryClickListener(this));
        primaryButton.setOnClickListener(new PrimaryClickListener(this));

        // An empty or null message leaves nothing to show, so the dialog closes right after it is
        // created.
        if(messageView.length() == 0){
            this.dismiss();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Losing window focus closes the dialog without calling either listener method.
        if(!hasFocus){
            this.dismiss();
        }
    }

    public void setCommonDialogListener(CommonDialogListener listener) {
        this.listener = listener;
    }

    /**
     * The click handler classes use this accessor to read the listener, which stays null until
     * setCommonDialogListener is called.
     */
    public static CommonDialogListener getListener(CommonDialog dialog) {
        return dialog.listener;
    }
}
