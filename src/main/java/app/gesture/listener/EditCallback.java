/*
 * The edit request the viewer holds; the note editor answers it with a dialog.
 */
package app.gesture.listener;

/**
 * Single abstract method; a lambda such as () -> {} satisfies it.
 */
public interface EditCallback {
    void onEditRequested();
}
