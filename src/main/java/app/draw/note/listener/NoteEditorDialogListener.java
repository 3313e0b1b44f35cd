/*
 * Answers the viewer's edit request by opening a note edit dialog on the controller's activity and
 * draw viewer. The dialog is stored in the controller first, so later getEditDialog calls return
 * the one now shown.
 */
package app.draw.note.listener;

import app.crop.dialog.NoteEditDialog;
import app.gesture.listener.EditCallback;
import app.draw.DebugLog;

public class NoteEditorDialogListener implements EditCallback {

    /**
     * Its activity, viewer and dialog slot are reached through static accessors on the controller.
     */
    public final NoteEditorController controller;


    public NoteEditorDialogListener(NoteEditorController controller) {
        this.controller = controller;
    }

    @Override
    public void onEditRequested() {
        DebugLog.d(NoteEditorController.getTag(), "showEditDialog dcmViewer" + NoteEditorController.getEditDialog(controller) + "  " + NoteEditorController.getDrawViewer(controller));
        // A new dialog is built on every call and replaces the stored one; the earlier dialog is
        // not dismissed here.
        NoteEditorController.setEditDialog(controller, new NoteEditDialog(NoteEditorController.getActivity(controller), NoteEditorController.getDrawViewer(controller)));
        NoteEditorController.getEditDialog(controller).show();
    }
}
