/*
 * Receives filter choices by list index and seek bar progress values.
 */
package app.filter.ui;

public interface FilterCallback {

    void onFilterSelected(int index);

    void onProgressChanged(int progress);

}
