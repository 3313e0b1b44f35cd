/*
 * Holds the drawing screen's views and the note being edited, and drives rotation and reset of the
 * shared gesture state. Listeners made in bindDrawListeners and bindEditDialogListener receive
 * this object and reach its fields through the static getters and setters. Rotation lives in the
 * static GestureMode.rotation, so each change is written there first and then pushed to the viewer
 * with setRotation and invalidate. currentNote and editDialog start null and are set later by the
 * listeners, which is why methods touching currentNote check for null.
 */
package app.draw.note.listener;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import app.crop.dialog.NoteEditDialog;
import app.draw.DebugLog;
import app.draw.DeviceUtil;
import app.gesture.core.GestureState;
import app.gesture.data.GestureMode;
import cn.bramerel.draw.R;
import cn.bramerel.draw.activity.DrawActivity;
import cn.bramerel.draw.view.DrawViewer;
import cn.bramerel.draw.view.EditNoteText;

public class DrawEditorPresenter
{

    public DrawViewer drawViewer;
    public DrawActivity drawActivity;
    public NoteEditDialog editDialog;
    public Context mContext;
    /**
     * The note view being typed; null until a tap in note mode creates one, and replaced on each
     * such tap.
     */
    public EditNoteText currentNote;
    /**
     * Read once here and passed to every new EditNoteText.
     */
    public AttributeSet noteAttributes;
    public RelativeLayout notesLayout, editLayout;

    public DrawEditorPresenter(DrawActivity drawActivity, DrawViewer drawViewer) 
    {
    	this.drawViewer = drawViewer;
    	this.drawActivity = drawActivity;
    	this.mContext = drawActivity;
        // XML resource holding the attribute set for the note text views
        this.noteAttributes = LayoutXmlReader.readAttributeSet(drawActivity, 2131492892);
        // The activity's content view must already be set, or findViewById returns null for these
        // layouts.
        this.notesLayout = drawActivity.findViewById(R.id.Layout_container);
        this.editLayout = drawActivity.findViewById(R.id.edit_layout);
    }
	
    public static DrawViewer getDrawViewer(DrawEditorPresenter p) 
    {
		return p.drawViewer;
	}
       
	public static Context getContext( DrawEditorPresenter p) 
	{
		return p.mContext;
	}

	public static DrawActivity getActivity( DrawEditorPresenter p) 
	{
		return p.drawActivity;
	}

	public static EditNoteText getCurrentNote( DrawEditorPresenter p) 
	{
		return p.currentNote;
	}

	public static AttributeSet getNoteAttributes( DrawEditorPresenter p) 
	{
		return p.noteAttributes;
	}

	public static RelativeLayout getNotesLayout( DrawEditorPresenter p) 
	{
		return p.notesLayout;
	}

	public static RelativeLayout getEditLayout( DrawEditorPresenter p) 
	{
		return p.editLayout;
	}

	public static NoteEditDialog getEditDialog( DrawEditorPresenter p) 
	{
		return p.editDialog;
	}

	/**
	 * Log tag shared by the listeners through getTag.
	 */
	public static String TAG = "O0000OOo";

	public static String getTag() 
	{
		return TAG;
	}

	public void setPenColor(int color) 
	{
		drawViewer.setPenColor(color);
    }

	/**
	 * Cycles rotation through 0, 90, 180, 270 and back to 0.
	 */
	public void rotateLeft() 
	{
        // Only exactly 270 wraps; a negative angle left by rotateRight steps up toward 0 instead,
        // e.g. -90 becomes 0 and -270 becomes -180.
        if (GestureMode.rotation == 270.0f) 
        {
        	GestureMode.rotation = 0.0f;
        }
        else 
        {
        	GestureMode.rotation += 90.0f;
        }
        DebugLog.d(TAG, "leftRotate" + GestureMode.rotation);
        drawViewer.setRotation(GestureMode.rotation);
        drawViewer.invalidate();
    }

    public void clearEditText() 
    {
        // Does nothing before the first note is created.
        if (currentNote != null) 
        {
            currentNote.setText("");
            currentNote.clearFocus();
        }
    }

    public void bindDrawListeners() 
    {
        drawViewer.setOnDrawBeginListener(new DrawBeginListener(DrawEditorPresenter.this));
        drawViewer.setOnDrawCleanListener(new DrawCleanListener(DrawEditorPresenter.this));
    }

    public void clearEditFocus() 
    {
    	if (currentNote != null) 
    	{
	    	currentNote.clearFocus();
        }
        
    }



    /**
     * Cycles rotation through 0, -90, -180, -270 and back to 0. Because the two directions use
     * opposite signs, the same angle can be held as 90 or as -270.
     */
    public void rotateRight() 
    {
        // Only exactly -270 wraps; a positive angle left by rotateLeft steps down, e.g. 90 becomes
        // 0.
        if (GestureMode.rotation == -270.0f) 
        {
        	GestureMode.rotation = 0.0f;
        }
        else 
        {
        	GestureMode.rotation -= 90.0f;
        }
        
        drawViewer.setRotation(GestureMode.rotation);
        drawViewer.invalidate();
    }

    /**
     * Returns to the unrotated, no-tool state; the viewer's rotation is only pushed when the angle
     * was not already 0.
     */
    public void resetDrawState() 
    {
        if (GestureMode.rotation != 0.0f) 
        {
        	GestureMode.rotation = 0.0f;
            drawViewer.setRotation(GestureMode.rotation);
        }
        GestureMode.flipMode = GestureMode.lastMode;
        GestureMode.isRotating = false;
        GestureMode.isDragging = false;
        GestureState.currentTool = GestureState.toolNone;
        clearEditText();
        // This GestureState is the app.gesture.data class, a different class from the imported
        // app.gesture.core one, hence the full name.
        app.gesture.data.GestureState.clearAll();
        editLayout.setVisibility(View.GONE);
    }

    public void bindEditDialogListener() 
    {
        drawViewer.setOnShowEditDialogListener(new EditDialogListener(DrawEditorPresenter.this));
    }

    /**
     * Returns the stored note so the call can be used as an expression.
     */
    public static EditNoteText setCurrentNote(DrawEditorPresenter p, EditNoteText setCurrentNote) 
    {
		return p.currentNote = setCurrentNote;
	}

	public static NoteEditDialog setEditDialog(DrawEditorPresenter p, NoteEditDialog editDialog) 
	{
		return p.editDialog = editDialog;
	}

    /**
     * The flag is only forwarded when a viewer exists, but focus is dropped from the current note
     * either way.
     */
    public void resetMatrix(Boolean isResetMatrixFinished)
    {
    	if(drawViewer != null) 
    	{
    		drawViewer.setResetMatrix(isResetMatrixFinished);
    	}
    	clearEditFocus();
    }

    /**
     * Does what resetDrawState does and also resets scale to 1, touchMode to 0 and cropRatio from
     * the window size of the given activity.
     */
    public void resetForActivity(Activity DrawActivity)
    {
        if (GestureMode.rotation != 0.0f) 
        {
            GestureMode.rotation = 0.0f;
            drawViewer.setRotation(GestureMode.rotation);
        }
        GestureState.currentTool = GestureState.toolNone;

        GestureState.scale = 1.0f;
        GestureMode.touchMode = 0;
        GestureMode.cropRatio = DeviceUtil.getAspectRatio(DeviceUtil.getWindowSize(DrawActivity));

        GestureMode.flipMode = GestureMode.lastMode;
        GestureMode.isRotating = false;
        GestureMode.isDragging = false;
        GestureMode.rotation = 0.0f;
        clearEditText();
        app.gesture.data.GestureState.clearAll();
        editLayout.setVisibility(View.GONE);
    }
}
