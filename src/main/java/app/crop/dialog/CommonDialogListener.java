/*
 * Tells the caller which of a CommonDialog's two buttons was pressed.
 */
package app.crop.dialog;

public interface CommonDialogListener {
    public void onPrimaryClick();
    public void onSecondaryClick();
}
