/*
 * Turns a tap into a new note while the note tool is active. The screen touch point is mapped back
 * through the current rotation around the screen centre. A note view is then created at that
 * point, with the image coordinates alongside, turned to match the rotation and given a focus
 * listener. It is added to the root layout. The focus listener later stores the text and removes
 * the view, so the note stays on the layout only while it is being typed.
 */
package app.draw.note.listener;

import app.gesture.core.GestureState;
import app.gesture.data.GestureMode;
import app.gesture.listener.TapCallback;
import app.draw.DebugLog;
import app.draw.DeviceUtil;
import cn.bramerel.draw.view.EditNoteText;

public class NoteEditorDrawBeginListener implements TapCallback {

    /**
     * Holds the activity, layouts, viewer and current note; the focus listener made here reaches
     * the controller through this field.
     */
    public final NoteEditorController controller;

    public NoteEditorDrawBeginListener(NoteEditorController controller) {
        this.controller = controller;
    }

    @Override
    public void onTap(float originalTouchX, float originalTouchY, float viewTouchX, float viewTouchY) {
        // Half the screen size is the centre that the touch point is rotated around.
        float halfWidth = DeviceUtil.getScreenWidth(NoteEditorController.getContext(controller)) / 2.0f;
        float halfHeight = DeviceUtil.getScreenHeight(NoteEditorController.getContext(controller)) / 2.0f;
        // Offsets are taken from the centre: on a 1080 by 1920 screen, a touch at (640, 960) gives
        // (100, 0), and a 90 degree turn maps it to (540, 1060).
        float offsetX = originalTouchX - halfWidth;
        float offsetY = originalTouchY - halfHeight;
        float clickX = originalTouchX;
        float clickY = originalTouchY;
        // A right turn is held as a negative angle: -90 is the same turn as 270. Angles other than
        // 90, 180 or 270, including 0, leave the point unchanged.
        float rotation = (GestureMode.rotation + 360.0f) % 360.0f;

        // Map the touch point around the screen centre according to the current rotation
        if (rotation == 90.0f) {
            clickX = halfWidth - offsetY;
            clickY = halfHeight + offsetX;
        } else if (rotation == 180.0f) {
            clickX = halfWidth - offsetX;
            clickY = halfHeight - offsetY;
        } else if (rotation == 270.0f) {
            clickX = halfWidth + offsetY;
            clickY = halfHeight - offsetX;
        }

        // A note is created only when currentTool equals toolNote; other touches are ignored.
        if (GestureState.currentTool == GestureState.toolNote) {
            GestureState.resetTouchState();
            DebugLog.d(NoteEditorController.getTag(), "drawTextListener clickX " + clickX + "  clickY " + clickY + " formatX=" + viewTouchX + "  formatY=" + viewTouchY);
            NoteEditorController.setCurrentNote(controller, new EditNoteText(NoteEditorController.getActivity(controller), NoteEditorController.getAttrs(controller), clickX, clickY, viewTouchX, viewTouchY));
            // A top-left pivot makes the note rotate around its start point.
            NoteEditorController.getCurrentNote(controller).setPivotX(0.0f);
            NoteEditorController.getCurrentNote(controller).setPivotY(0.0f);
            // The view takes the raw angle, not the normalised one, which turns it the same way.
            NoteEditorController.getCurrentNote(controller).setRotation(GestureMode.rotation);
            // This listener stores the text when the note's focus changes.
            NoteEditorController.getCurrentNote(controller).setmOnFocusChangeListener(new NoteEditorFocusListener(this));
            NoteEditorController.getDrawViewer(controller).invalidate();
            NoteEditorController.getRootLayout(controller).addView(NoteEditorController.getCurrentNote(controller));
            NoteEditorController.getRootLayout(controller).invalidate();
        }

    }

    @Override
    public void onTapCleared() {
        // This only redraws; no note is removed here.
        NoteEditorController.getDrawViewer(controller).invalidate();
    }

}
