/*
 * When the viewer reports a selection, shows the delete toolbar and highlights that shape. On a
 * cancel, ends note editing and hides the toolbar. The toolbar's click listener, made anew for
 * each selection, carries out the delete.
 */
package app.draw.note.listener;

import android.view.View;

import app.gesture.core.GestureState;
import app.gesture.listener.SelectionCallback;

public class NoteEditorDrawCleanListener implements SelectionCallback {

    public final NoteEditorController controller;

    public NoteEditorDrawCleanListener(NoteEditorController controller) {
        this.controller = controller;
    }

    @Override
    public void onSelect(int position) {
        NoteEditorController.getToolbarLayout(controller).setVisibility(View.VISIBLE);
        NoteEditorController.getDrawViewer(controller).setHighLight(true, position);
        NoteEditorController.getDrawViewer(controller).invalidate();
        // Each selection replaces the toolbar click listener, so a click acts on the latest
        // position.
        NoteEditorController.getToolbarLayout(controller).setOnClickListener(new NoteEditorHighlightClickListener(this, position));
    }

    @Override
    public void onCancel() {
        // This runs before the visibility check, so focus is cleared even when the toolbar stays
        // shown.
        controller.clearNoteFocus();
        // While showEdit is set, the toolbar stays visible after a cancel.
        if (!GestureState.showEdit) {
            NoteEditorController.getToolbarLayout(controller).setVisibility(View.GONE);
        }
    }
}
