/*
 * Dialog for editing the text of a note. The field is pre-filled from the shared note state, and
 * Save writes non-empty text back to both the core and the data GestureState stores, then redraws
 * the viewer. Cancel only closes the dialog.
 */
package app.crop.dialog;

import app.draw.note.listener.EmojiFilterFactory;

import android.app.Activity;
import android.app.Dialog;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import app.gesture.core.GestureState;

import cn.bramerel.draw.view.DrawViewer;
import cn.bramerel.draw.view.NoEmojiEditText;
import cn.dravelin.gusture.entity.NoteText;

public class NoteEditDialog extends Dialog implements View.OnClickListener {

    public NoEmojiEditText noteEditText;

    public Button saveButton;

    public Button cancelButton;

    public DrawViewer drawViewer;

    public Activity activity;

    public NoteEditDialog(Activity context, DrawViewer drawViewer) {
        super(context);

        // The layout must be set before initViews; otherwise its findViewById calls would find
        // nothing.
        setContentView(R.layout.note_edit_dialog);
        // 绑定传递的参数
        bindArguments(context, drawViewer);
        // initViews runs after bindArguments because it passes activity to the emoji filter
        // factory.
        initViews();
        bindListeners();
    }

    public final void bindArguments(Activity activity, DrawViewer drawViewer) {
        this.activity = activity;
        this.drawViewer = drawViewer;
    }

    public final void initViews() {
        noteEditText = findViewById(R.id.noteEdit);
        // 防止输入表情, 最多输入30个字符
        noteEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30), EmojiFilterFactory.createEmojiFilter(activity)});

        // The field is pre-filled only when a note is already selected, with the cursor placed
        // after its last character.
        NoteText noteText = GestureState.noteText;
        if (noteText != null) {
            noteEditText.setText(noteText.getNote());
            noteEditText.setSelection(GestureState.noteText.getNote().length());
        }

        saveButton = findViewById(R.id.save);
        cancelButton = findViewById(R.id.cancel);
        saveButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    /**
     * These are the same listeners initViews already set. setOnClickListener replaces the previous
     * one rather than adding another, so each click still fires once.
     */
    public final void bindListeners() {
        saveButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Empty input leaves both stores untouched, but the viewer is still redrawn and the dialog
        // is still closed.
        if (id == R.id.save) {
            // 更改文本笔记内容
            if (GestureState.noteText != null && !TextUtils.isEmpty(noteEditText.getText().toString())) {
                GestureState.noteText.setNote(noteEditText.getText().toString());
            }
            // This check reads the data-package GestureState, while activeIndex below comes from
            // the core-package GestureState imported above.
            if (app.gesture.data.GestureState.noteMap.get(app.gesture.data.GestureState.currentKey) != null) {
                // This requires the list for currentKey to hold an element at activeIndex;
                // otherwise the lookup throws.
                NoteText text = app.gesture.data.GestureState.noteMap.get(app.gesture.data.GestureState.currentKey).get(GestureState.activeIndex);
                if (!TextUtils.isEmpty(noteEditText.getText().toString())) {
                    text.setNote(noteEditText.getText().toString());
                }
            }

            // Redraws the viewer so the changed text appears at once.
            drawViewer.invalidate();
            dismiss();
        } else if (id == R.id.cancel) {
            dismiss();
        }
    }
}
