/*
 * Finishes the typing of one note. When the note's focus changes, its text at the note's start
 * point is added to the note list for the current key, the note view is taken off the root layout
 * and the viewer is redrawn. The controller is reached through the begin listener that made this
 * object. The current note is read from the controller at each step, so the work applies to
 * whichever note is current when focus changes.
 */
package app.draw.note.listener;

import app.crop.callback.BooleanCallback;
import app.gesture.data.GestureState;
import app.draw.DebugLog;
import cn.dravelin.gusture.entity.NoteText;

import java.util.ArrayList;

/**
 * Focus callback for the note being typed. It runs on either focus value, since isFocused is never
 * read: it stores non-blank text, then detaches the note view.
 */
public class NoteEditorFocusListener implements BooleanCallback {

    /**
     * The begin listener that attached this callback; its controller is how this listener reaches
     * the note and the views.
     */
    public final NoteEditorDrawBeginListener drawBeginListener;

    public NoteEditorFocusListener(NoteEditorDrawBeginListener drawBeginListener) {
        this.drawBeginListener = drawBeginListener;
    }

    @Override
    public void onResult(Boolean isFocused) {
        DebugLog.d(NoteEditorController.getTag(), "onFocusChange dana onTextChanged onFocusChange" + isFocused);
        // The text is kept only when markPointOnce returns true for the note's start point.
        if (GestureState.markPointOnce(NoteEditorController.getCurrentNote(drawBeginListener.controller).getStartX(), NoteEditorController.getCurrentNote(drawBeginListener.controller).getStartY())) {
            // Whitespace-only text is skipped, but the stored string keeps its untrimmed form.
            if (NoteEditorController.getCurrentNote(drawBeginListener.controller).getText().toString().trim().length() > 0) {
                // Create the list for the current key on first use so the add below finds one.
                if (GestureState.noteMap.get(GestureState.currentKey) == null) {
                    GestureState.noteMap.put(GestureState.currentKey, new ArrayList<>());
                }

                // Each kept note is appended, so two notes at different points under one key make
                // a list of two.
                GestureState.noteMap.get(GestureState.currentKey).add(
                        new NoteText(
                                NoteEditorController.getCurrentNote(drawBeginListener.controller).getStartX(),
                                NoteEditorController.getCurrentNote(drawBeginListener.controller).getStartY(),
                                NoteEditorController.getCurrentNote(drawBeginListener.controller).getText().toString(),
                                0
                        )
                );

            }
        }
        // The listener is cleared before removal, so the detached note no longer calls back here.
        NoteEditorController.getCurrentNote(drawBeginListener.controller).setmOnFocusChangeListener(null);
        NoteEditorController.getRootLayout(drawBeginListener.controller).removeView(NoteEditorController.getCurrentNote(drawBeginListener.controller));
        NoteEditorController.getDrawViewer(drawBeginListener.controller).invalidate();
    }
}
