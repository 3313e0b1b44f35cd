package app.draw.note.listener;

import app.draw.DebugLog;
import app.draw.DeviceUtil;
import app.gesture.core.GestureState;
import app.gesture.data.GestureMode;
import app.gesture.listener.TapCallback;
import cn.bramerel.draw.view.EditNoteText;

/**
 * Creates an editable note at the tap point, mapped back through the viewer's rotation.
 */
public class DrawBeginListener implements TapCallback {
    public final DrawEditorPresenter presenter;

    public DrawBeginListener(DrawEditorPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onTap(float clickX, float clickY, float formatX, float formatY) {
        float halfWidth = DeviceUtil.getScreenWidth(DrawEditorPresenter.getContext(presenter)) / 2.0f;
        float halfHeight = DeviceUtil.getScreenHeight(DrawEditorPresenter.getContext(presenter)) / 2.0f;
        // offset of the touch point from the screen centre, used to undo the viewer rotation
        float offsetX = clickX - halfWidth;
        float offsetY = clickY - halfHeight;
        // GestureMode.rotation is the viewer turn in degrees, and the offset from the centre is turned
        // to match it. At 90, a tap 100 px right of the centre maps to 100 px below it. A right turn
        // is held as a negative angle, so -90 is taken as 270.
        float rotation = (GestureMode.rotation + 360.0f) % 360.0f;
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
        // Notes are added only in the mode where currentTool equals toolNote.
        if (GestureState.currentTool == GestureState.toolNote) {
            GestureState.resetTouchState();
            DebugLog.d(DrawEditorPresenter.getTag(), "drawTextListener clickX " + clickX + "  clickY " + clickY + " formatX=" + formatX + "  formatY=" + formatY);
            DrawEditorPresenter.setCurrentNote(presenter, new EditNoteText(DrawEditorPresenter.getActivity(presenter), DrawEditorPresenter.getNoteAttributes(presenter), clickX, clickY, formatX, formatY));
            // The pivot is at the top-left so the note rotates about its anchor point, by the same
            // angle as the viewer.
            DrawEditorPresenter.getCurrentNote(presenter).setPivotX(0.0f);
            DrawEditorPresenter.getCurrentNote(presenter).setPivotY(0.0f);
            DrawEditorPresenter.getCurrentNote(presenter).setRotation(GestureMode.rotation);
            DrawEditorPresenter.getCurrentNote(presenter).setmOnFocusChangeListener(new NoteFocusListener(DrawBeginListener.this));

            DrawEditorPresenter.getDrawViewer(presenter).invalidate();
            DrawEditorPresenter.getNotesLayout(presenter).addView(DrawEditorPresenter.getCurrentNote(presenter));
            DrawEditorPresenter.getNotesLayout(presenter).invalidate();
        }
    }

    @Override
    public void onTapCleared() {
        DrawEditorPresenter.getDrawViewer(presenter).invalidate();
    }
}
