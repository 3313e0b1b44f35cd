/*
 * Registration setters for the gesture callbacks: tap, selection, rotate, edit, clear and
 * single-scroll handlers.
 */
package app.gesture.core;

import app.gesture.listener.TapCallback;
import app.gesture.listener.SelectionCallback;
import app.gesture.listener.RotateCallback;
import app.gesture.listener.EditCallback;
import app.gesture.listener.ClearCallback;
import app.gesture.view.SingleScrollListener;

/**
 * Match setters by parameter type, not by name: setOnDrawBeginListener, for example, takes a
 * TapCallback.
 */
public interface GestureListeners {
    void setOnDrawBeginListener(TapCallback tapCallback);
    void setOnDrawCleanListener(SelectionCallback selectionCallback);
    void setOnRotateListener(RotateCallback rotateCallback);
    void setOnShowEditDialogListener(EditCallback editCallback);
    void setOnSingleScrollListener(SingleScrollListener singleScrollListener);
    /**
     * Here a ClearCallback is taken under a tap name, just as setOnDrawCleanListener takes a
     * SelectionCallback.
     */
    void setOnSingleTapListener(ClearCallback clearCallback);
}
