/*
 * Opens the note edit dialog when the viewer requests editing: each request builds a new
 * NoteEditDialog for the activity and viewer, stores it in the presenter, then shows it. The log
 * line prints the previous dialog before it is replaced.
 */
package app.draw.note.listener;

import app.crop.dialog.NoteEditDialog;
import app.draw.DebugLog;
import app.gesture.listener.EditCallback;

public class EditDialogListener implements EditCallback {
    public final DrawEditorPresenter presenter;

    public EditDialogListener(DrawEditorPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onEditRequested() {
        DebugLog.d(DrawEditorPresenter.getTag(), "showEditDialog dcmViewer" + DrawEditorPresenter.getEditDialog(presenter) + "  " + DrawEditorPresenter.getDrawViewer(presenter));
        DrawEditorPresenter.setEditDialog(presenter, new NoteEditDialog(DrawEditorPresenter.getActivity(presenter), DrawEditorPresenter.getDrawViewer(presenter)));
        DrawEditorPresenter.getEditDialog(presenter).show();
    }
}
