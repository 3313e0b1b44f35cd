/*
 * Holds the views, layout attributes and note state that note editing on the drawing screen works
 * with, and resets shared gesture state. The constructor collects the viewer, the root and toolbar
 * layouts and a parsed attribute set. The bind methods then hand this controller to listener
 * objects registered on the viewer. Static accessors read and write the fields of a given
 * instance, and the two setters return the value they store. The reset methods write static fields
 * of GestureMode and GestureState, so their effects reach every reader of those classes, not only
 * this instance.
 */
package app.draw.note.listener;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import app.crop.dialog.NoteEditDialog;
import app.gesture.core.GestureState;
import app.gesture.data.GestureMode;
import app.draw.DeviceUtil;
import cn.bramerel.draw.activity.RotateActivity;
import cn.bramerel.draw.view.DrawViewer;
import cn.bramerel.draw.view.EditNoteText;

public class NoteEditorController {

    public static String TAG = "O0000o";
    public DrawViewer drawViewer;
    public RotateActivity activity;
    /**
     * The note being edited; it is null until setCurrentNote assigns one, which is why clearText
     * and clearNoteFocus test it first.
     */
    public EditNoteText currentNote;
    public AttributeSet attrs;
    public RelativeLayout rootLayout;
    public RelativeLayout toolbarLayout;
    public Context mContext;
    /**
     * Null until setEditDialog stores a dialog.
     */
    public NoteEditDialog editDialog;


    public static DrawViewer getDrawViewer(NoteEditorController noteEditorController) {
        return noteEditorController.drawViewer;
    }

    public static RelativeLayout getRootLayout(NoteEditorController noteEditorController) {
        return noteEditorController.rootLayout;
    }

    /**
     * Returns the stored note so a caller can assign it and use it in one expression.
     */
    public static EditNoteText setCurrentNote(NoteEditorController noteEditorController, EditNoteText editNoteText) {
        noteEditorController.currentNote = editNoteText;
        return editNoteText;
    }

    public static EditNoteText getCurrentNote(NoteEditorController noteEditorController) {
        return noteEditorController.currentNote;
    }

    public static String getTag() {
        return TAG;
    }

    public static AttributeSet getAttrs(NoteEditorController noteEditorController) {
        return noteEditorController.attrs;
    }

    public static Context getContext(NoteEditorController noteEditorController) {
        return noteEditorController.mContext;
    }

    public static RelativeLayout getToolbarLayout(NoteEditorController noteEditorController) {
        return noteEditorController.toolbarLayout;
    }

    public static RotateActivity getActivity(NoteEditorController noteEditorController) {
        return noteEditorController.activity;
    }

    public static NoteEditDialog getEditDialog(NoteEditorController noteEditorController) {
        return noteEditorController.editDialog;
    }

    public static NoteEditDialog setEditDialog(NoteEditorController noteEditorController, NoteEditDialog noteEditDialog) {
        noteEditorController.editDialog = noteEditDialog;
        return noteEditDialog;
    }

    /**
     * The activity serves as both the context and the source of the views, so its content layout
     * must already hold both layouts when this runs. findViewById returns null otherwise, and the
     * setVisibility calls in the reset methods would then throw.
     */
    public NoteEditorController(RotateActivity activity, DrawViewer drawViewer) {
        this.drawViewer = drawViewer;
        this.activity = activity;
        mContext = activity;
        attrs = LayoutXmlReader.readAttributeSet(activity, 2131492892);
        rootLayout = activity.findViewById(2131296492);
        toolbarLayout = activity.findViewById(2131296350);
    }

    /**
     * Clears the note text and removes focus.
     */
    public void clearText() {
        if (this.currentNote != null) {
            // The text is emptied before focus is cleared, so a focus callback finds only blank
            // text, which NoteEditorFocusListener does not store.
            this.currentNote.setText("");
            this.currentNote.clearFocus();
        }
    }

    /**
     * Each listener receives this controller. drawViewer is not null-checked here, unlike in
     * resetMatrix.
     */
    public void bindDrawListeners() {
        this.drawViewer.setOnDrawBeginListener(new NoteEditorDrawBeginListener(this));
        this.drawViewer.setOnDrawCleanListener(new NoteEditorDrawCleanListener(this));
    }

    /**
     * Unlike clearText, this leaves the note's text in place.
     */
    public void clearNoteFocus() {
        if (this.currentNote != null) {
            this.currentNote.clearFocus();
        }
    }

    /**
     * Resets rotation, gesture flags and notes, and hides the toolbar.
     */
    public void resetDrawState() {
        // The viewer is turned back only when the angle is not already zero.
        if (GestureMode.rotation != 0.0f) {
            GestureMode.rotation = 0.0f;
            drawViewer.setRotation(0.0f);
        }
        // Restores the flip mode saved in lastMode rather than a fixed value.
        GestureMode.flipMode = GestureMode.lastMode;
        GestureMode.isRotating = false;
        GestureMode.isDragging = false;
        GestureState.currentTool = GestureState.toolNone;
        clearText();
        // This clearAll belongs to the GestureState in the data package, a different class from
        // the imported core GestureState whose currentTool was reset above.
        app.gesture.data.GestureState.clearAll();
        toolbarLayout.setVisibility(View.GONE);
    }


    /**
     * Passes the reset flag to the draw viewer and clears the note focus.
     */
    public void resetMatrix(Boolean updateView) {
        if (drawViewer != null) {
            drawViewer.setResetMatrix(updateView);
        }
        clearNoteFocus();
    }

    /**
     * Resets rotation, scale, gesture flags and notes, and hides the toolbar.
     */
    public void resetForNewNote(Activity activity) {
        if (GestureMode.rotation != 0.0f) {
            GestureMode.rotation = 0.0f;
            this.drawViewer.setRotation(0.0f);
        }
        GestureState.currentTool = GestureState.toolNone;
        GestureState.scale = 1.0f;
        GestureMode.touchMode = 0;
        // The crop ratio is recomputed from the window size at the time of the call, not kept from
        // earlier state.
        GestureMode.cropRatio = DeviceUtil.getAspectRatio(DeviceUtil.getWindowSize(activity));
        GestureMode.flipMode = GestureMode.lastMode;
        GestureMode.isRotating = false;
        GestureMode.isDragging = false;
        // Rotation is zeroed here on every call; the earlier check only decides whether the viewer
        // itself must be turned back.
        GestureMode.rotation = 0.0f;
        clearText();
        app.gesture.data.GestureState.clearAll();
        this.toolbarLayout.setVisibility(View.GONE);
    }

    /**
     * This is registered separately from bindDrawListeners, so a caller that wants the draw
     * listeners and the dialog listener must call both.
     */
    public void bindEditDialogListener() {
        this.drawViewer.setOnShowEditDialogListener(new NoteEditorDialogListener(this));
    }
}
