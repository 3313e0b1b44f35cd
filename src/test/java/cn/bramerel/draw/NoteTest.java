/*
 * Tests text notes on the rotate screen, where, after the top_right click, a tap on the canvas
 * adds an EditNoteText to Layout_container. The note is stored for the current key once its box
 * loses focus. Stored notes are read from the static app.gesture.data.GestureState, and the newest
 * box is always the container's last child. Editing a stored note takes a tap to select it and a
 * second tap to open NoteEditDialog.
 */
package cn.bramerel.draw;

import static org.junit.Assert.*;

import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.crop.dialog.NoteEditDialog;
import app.draw.note.listener.BitmapFiles;
import cn.bramerel.draw.activity.RotateActivity;
import cn.bramerel.draw.view.DrawViewer;
import cn.bramerel.draw.view.EditNoteText;
import cn.dravelin.gusture.entity.NoteText;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NoteTest {
    RotateActivity activity;
    DrawViewer viewer;
    ViewGroup notes;

    @Before
    public void open() {
        BitmapFiles.deleteFile("test.jpg");
        activity = Robolectric.buildActivity(RotateActivity.class).setup().get();
        viewer = activity.findViewById(R.id.canvas_view);
        notes = activity.findViewById(R.id.Layout_container);
        activity.findViewById(R.id.top_right).performClick();
    }

    EditNoteText box() {
        return (EditNoteText) notes.getChildAt(notes.getChildCount() - 1);
    }

    List<NoteText> stored() {
        return app.gesture.data.GestureState.noteMap.get(app.gesture.data.GestureState.currentKey);
    }

    @Test
    public void typedNoteGrowsIsLimitedAndIsStoredWhenTheBoxLosesFocus() {
        Touch.tap(viewer, 100, 200);
        EditNoteText box = box();
        assertTrue(box.hasFocus());
        // The box's starting layout height is one line; growth is asserted in multiples of it.
        int line = box.getLayoutParams().height;
        assertTrue(line > 0);
        box.setText("一二三四五六七八九十一");
        // Ten characters fit on a line: 11 characters need two lines and 21 need three.
        assertEquals(2 * line, box.getLayoutParams().height);
        box.setText("一二三四五六七八九十一二三四五六七八九十一");
        assertEquals(3 * line, box.getLayoutParams().height);
        box.setText("一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十多余");
        // The 33 characters set here are cut to the 30-character cap.
        assertEquals(30, box.getText().length());
        box.setText("\uD83D\uDE00");
        // A surrogate pair is refused: the text is emptied and a toast is shown.
        assertEquals("", box.getText().toString());
        assertEquals("不支持输入表情", ShadowToast.getTextOfLatestToast());

        box.setText("标注");
        // A tap elsewhere opens a new box, and the first one gives up its focus.
        Touch.tap(viewer, 160, 380);
        assertEquals(1, stored().size());
        assertEquals("标注", stored().get(0).getNote());
        assertEquals(100, stored().get(0).startX, 0.5f);
        // The stored note keeps the tap's x of 100, and the container holds only the new box, the
        // old one having been removed once stored.
        assertEquals(1, notes.getChildCount());
    }

    @Test
    public void secondTapOnANoteOpensItsEditor() {
        Touch.tap(viewer, 100, 200);
        box().setText("标注");
        Touch.tap(viewer, 160, 380);
        box().clearFocus();
        // (110, 205) falls on the stored note; the first tap only selects it and shows
        // edit_layout, and the second opens its editor filled with the note's text.
        Touch.tap(viewer, 110, 205);
        assertEquals(android.view.View.VISIBLE, activity.findViewById(R.id.edit_layout).getVisibility());
        assertFalse(ShadowDialog.getLatestDialog() instanceof NoteEditDialog);
        Touch.tap(viewer, 110, 205);
        NoteEditDialog dialog = (NoteEditDialog) ShadowDialog.getLatestDialog();
        assertEquals("标注", dialog.noteEditText.getText().toString());

        // Saving empty text leaves the note unchanged, as does cancelling; only a save with new
        // text replaces it and dismisses the dialog.
        dialog.noteEditText.setText("");
        dialog.saveButton.performClick();
        assertEquals("标注", stored().get(0).getNote());

        Touch.tap(viewer, 110, 205);
        dialog = (NoteEditDialog) ShadowDialog.getLatestDialog();
        dialog.noteEditText.setText("改过");
        dialog.cancelButton.performClick();
        assertEquals("标注", stored().get(0).getNote());

        Touch.tap(viewer, 110, 205);
        dialog = (NoteEditDialog) ShadowDialog.getLatestDialog();
        dialog.noteEditText.setText("改过");
        dialog.saveButton.performClick();
        assertFalse(dialog.isShowing());
        assertEquals("改过", stored().get(0).getNote());
    }
}
