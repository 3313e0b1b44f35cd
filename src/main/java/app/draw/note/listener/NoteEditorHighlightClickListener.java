/*
 * Deletes the shape selected at one position when the toolbar is clicked; a new instance is made
 * for each selection.
 */
package app.draw.note.listener;

import android.view.View;

import app.gesture.data.GestureState;

/**
 * Toolbar click for the highlighted note: removes it at index, hides the toolbar and redraws.
 */
public class NoteEditorHighlightClickListener implements View.OnClickListener {

    /**
     * The selection's position, fixed when the listener is built.
     */
    public final int index;
    public final NoteEditorDrawCleanListener drawCleanListener;

    public NoteEditorHighlightClickListener(NoteEditorDrawCleanListener drawCleanListener, int i) {
        this.drawCleanListener = drawCleanListener;
        this.index = i;
    }

    @Override
    public void onClick(View view) {

        // The removal comes first, so the redraw shows the shape gone.
        GestureState.removeCurrentItem(this.index);
        NoteEditorController.getToolbarLayout(drawCleanListener.controller).setVisibility(View.GONE);
        NoteEditorController.getDrawViewer(drawCleanListener.controller).invalidate();
    }
}
