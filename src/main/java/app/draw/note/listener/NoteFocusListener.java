/*
 * Commits the current note when its focus changes, whatever value is passed. The note goes into
 * GestureState.noteMap under currentKey only if markPointOnce returns true for its start point and
 * its trimmed text is not empty. Either way the listener is detached and the note view removed
 * from the layout, so the view is handled once and leaves the screen; the viewer is then redrawn.
 */
package app.draw.note.listener;

import app.crop.callback.BooleanCallback;
import app.draw.DebugLog;
import app.gesture.data.GestureState;
import cn.dravelin.gusture.entity.NoteText;

import java.util.ArrayList;

public class NoteFocusListener implements BooleanCallback {

    public final DrawBeginListener beginListener;

    public NoteFocusListener(DrawBeginListener beginListener) {
        this.beginListener = beginListener;
    }

    @Override
    public void onResult(Boolean value) {
        DebugLog.d(DrawEditorPresenter.getTag(), "onFocusChange alex onTextChanged onFocusChange" + value);
        // markPointOnce is evaluated first, so it runs even for blank text.
        if (GestureState.markPointOnce(DrawEditorPresenter.getCurrentNote(beginListener.presenter).getStartX(), DrawEditorPresenter.getCurrentNote(beginListener.presenter).getStartY()) && DrawEditorPresenter.getCurrentNote(beginListener.presenter).getText().toString().trim().length() > 0) {
            // The list for a key is created on first use.
            if (GestureState.noteMap.get(GestureState.currentKey) == null) {
                GestureState.noteMap.put(GestureState.currentKey, new ArrayList<>());
            }
            // The stored text is untrimmed; only the emptiness check uses the trimmed form.
            GestureState.noteMap.get(GestureState.currentKey).add(new NoteText(DrawEditorPresenter.getCurrentNote(beginListener.presenter).getStartX(), DrawEditorPresenter.getCurrentNote(beginListener.presenter).getStartY(), DrawEditorPresenter.getCurrentNote(beginListener.presenter).getText().toString(), 0));
        }
        DrawEditorPresenter.getCurrentNote(beginListener.presenter).setmOnFocusChangeListener(null);
        DrawEditorPresenter.getNotesLayout(beginListener.presenter).removeView(DrawEditorPresenter.getCurrentNote(beginListener.presenter));
        DrawEditorPresenter.getDrawViewer(beginListener.presenter).invalidate();
    }
}
