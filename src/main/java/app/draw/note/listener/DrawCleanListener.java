/*
 * Reacts to selection of a drawn item: selecting shows the edit bar, highlights item index in the
 * viewer and arms a click that removes that item. Cancelling drops focus from the current note and
 * hides the bar unless GestureState.showEdit is set.
 */
package app.draw.note.listener;

import android.view.View;

import app.gesture.core.GestureState;
import app.gesture.listener.SelectionCallback;

public class DrawCleanListener implements SelectionCallback {
    public final DrawEditorPresenter presenter;

    public DrawCleanListener(DrawEditorPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSelect(int index) {
        DrawEditorPresenter.getEditLayout(presenter).setVisibility(View.VISIBLE);
        DrawEditorPresenter.getDrawViewer(presenter).setHighLight(true, index);
        DrawEditorPresenter.getDrawViewer(presenter).invalidate();
        // A new click listener per selection binds the bar to this index.
        DrawEditorPresenter.getEditLayout(presenter).setOnClickListener(new HighlightClickListener(DrawCleanListener.this, index));
    }

    @Override
    public void onCancel() {
        presenter.clearEditFocus();
        if (!GestureState.showEdit) {
            DrawEditorPresenter.getEditLayout(presenter).setVisibility(View.GONE);
        }
    }
}
