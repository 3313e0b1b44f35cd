/*
 * Reports that the item at an index was selected, or that selection was cancelled.
 */
package app.gesture.listener;

public interface SelectionCallback {
    void onSelect(int index);

    void onCancel();
}
