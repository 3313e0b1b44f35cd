package app.gesture.core;

import app.gesture.listener.RectCallback;
import app.gesture.listener.SelectionCallback;
import app.gesture.listener.ModeCallback;
import app.gesture.listener.UndoCallback;
import app.gesture.listener.ClearCallback;
import app.gesture.view.SingleScrollListener;

/**
 * Match setters by parameter type, not by name: setOnRotateListener, for example, takes a
 * ModeCallback.
 */
public interface GestureListeners {
    void setOnDrawBeginListener(RectCallback rectCallback);
    void setOnDrawCleanListener(SelectionCallback selectionCallback);
    void setOnRotateListener(ModeCallback modeCallback);
    void setOnShowEditDialogListener(UndoCallback undoCallback);
    void setOnSingleScrollListener(SingleScrollListener singleScrollListener);
    void setOnSingleTapListener(ClearCallback clearCallback);
}
