/*
 * Deletes the highlighted item at position when the edit bar is clicked, then hides the bar and
 * redraws the viewer. position is fixed when DrawCleanListener creates this listener on selection.
 */
package app.draw.note.listener;

import android.view.View;

import app.gesture.data.GestureState;

public class HighlightClickListener implements View.OnClickListener {

    public final int position;
    public final DrawCleanListener cleanListener;

    public HighlightClickListener(DrawCleanListener cleanListener, int position) {
        this.cleanListener = cleanListener;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        GestureState.removeCurrentItem(this.position);
        DrawEditorPresenter.getEditLayout(cleanListener.presenter).setVisibility(View.GONE);
        DrawEditorPresenter.getDrawViewer(cleanListener.presenter).invalidate();
    }
}
