package app.draw.note.listener;

import android.view.View;

import app.gesture.data.GestureState;

/**
 * Toolbar click for the highlighted note: removes it at index, hides the toolbar and redraws.
 */
public class HighlightClickListener2 implements View.OnClickListener {

    public final int index;
    public final DrawCleanListener2 drawCleanListener;

    public HighlightClickListener2(DrawCleanListener2 drawCleanListener, int i) {
        this.drawCleanListener = drawCleanListener;
        this.index = i;
    }

    @Override
    public void onClick(View view) {

        GestureState.removeCurrentItem(this.index);
        NoteEditorController.getToolbarLayout(drawCleanListener.controller).setVisibility(View.GONE);
        NoteEditorController.getDrawViewer(drawCleanListener.controller).invalidate();
    }
}
