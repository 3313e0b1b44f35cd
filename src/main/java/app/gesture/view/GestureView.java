/*
 * Keeps two matrices. The support matrix gathers every pan, pinch and turn step from the
 * detectors' callbacks. updateImageMatrix rebuilds the display matrix as the centred fit followed
 * by that support matrix, then gives it to the ImageView. onTouchEvent feeds every event to the
 * multi-touch and rotate detectors, which call back onScroll, onScale, onRotateStep and
 * onRotateEnd here; while a drawing tool is picked, one-finger events go to that tool's handler
 * instead. The view size is written into GestureState, and the static multiTouchActive and
 * resetMatrix flags are shared by all instances.
 */
package app.gesture.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

import app.gesture.core.GestureHelper;
import app.gesture.core.GestureListeners;
import app.gesture.core.GestureState;
import app.gesture.listener.ClearCallback;
import app.gesture.listener.GestureStepCallback;
import app.gesture.listener.RotateCallback;
import app.gesture.listener.TapCallback;
import app.gesture.listener.SelectionCallback;
import app.gesture.listener.EditCallback;
import app.gesture.touch.CirclePointHandler;
import app.gesture.touch.CropTouchHandler;
import app.gesture.touch.NoteTextHandler;
import app.gesture.touch.OvalGestureHandler;
import app.gesture.touch.StraightGestureHandler;
import app.gesture.touch.TouchHandler;
import photo.gesture.core.touch.MultiTouchDetector;
import photo.gesture.core.touch.RotateDetector;
import photo.gesture.core.touch.TouchListener;

/**
 * Zoomable image view. The image shows under its fit to the view followed by the support matrix,
 * the user's pan, zoom and turn; shapes are kept and drawn under the support matrix alone. Touches
 * go to the handler of the tool in GestureState.currentTool, or, with no drawing tool or two fingers
 * down, to the pan, pinch and turn detectors.
 */
public class GestureView extends ImageView implements GestureListeners, TouchListener, GestureStepCallback {
    /**
     * Whether the next image put in starts from an unzoomed, unpanned support matrix.
     */
    public static boolean resetMatrix = true;
    /**
     * Static, so shared by every GestureView: while true, one-finger tool dispatch stops and
     * onScroll pans even with a drawing tool picked.
     */
    public static boolean multiTouchActive;

    /**
     * Post-multiplied, so each step acts in view coordinates on top of all earlier ones; other
     * code reads it through getSupportMatrix.
     */
    public final Matrix supportMatrix = new Matrix();
    /**
     * Rebuilt from scratch on each update, so it never drifts from the fit plus the support
     * matrix.
     */
    public final Matrix displayMatrix = new Matrix();
    public MultiTouchDetector touchDetector;
    public RotateDetector rotateDetector = new RotateDetector();
    public GestureDetector tapDetector;
    /**
     * The sum of all steps, never reset in this class: steps of 5, 5 and -3 report 7, and a second
     * turn adds to the first.
     */
    public int rotateDegrees;

    /**
     * None of these is required. The ones called in this class are checked for null first;
     * drawBeginListener and showEditDialogListener are not called here but are returned by
     * getTapListener and getEditListener.
     */
    public TapCallback drawBeginListener;
    public SelectionCallback drawCleanListener;
    public RotateCallback rotateListener;
    public EditCallback showEditDialogListener;
    public SingleScrollListener singleScrollListener;
    public ClearCallback singleTapListener;

    public GestureView(Context context) {
        this(context, null);
    }

    public GestureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GestureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // An ImageView uses its image matrix only under the MATRIX scale type, so without this the
        // fit and the user's steps would not show.
        setScaleType(ScaleType.MATRIX);
        touchDetector = new MultiTouchDetector(context, this);
        rotateDetector.setRotateListener(this);
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (singleTapListener != null) {
                    singleTapListener.onClear();
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Returns false without a listener, so the detector treats the scroll as
                // unhandled.
                return singleScrollListener != null && singleScrollListener.onScroll(e1, e2, distanceX, distanceY);
            }
        });
        // The handlers read its pixel sizes.
        GestureHelper.initSizes(context);
    }

    public Matrix getSupportMatrix() {
        return supportMatrix;
    }

    public SelectionCallback getSelectionListener() {
        return drawCleanListener;
    }

    public TapCallback getTapListener() {
        return drawBeginListener;
    }

    public EditCallback getEditListener() {
        return showEditDialogListener;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // When the flag is off, the previous pan, zoom and turn carry over onto the new picture.
        if (resetMatrix) {
            supportMatrix.reset();
        }
        updateImageMatrix();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The size is stored in shared static state before the fit is redone for it.
        GestureState.viewWidth = w;
        GestureState.viewHeight = h;
        updateImageMatrix();
    }

    /**
     * Fits the drawable centred inside the view, then applies the support matrix.
     */
    public void updateImageMatrix() {
        Drawable drawable = getDrawable();
        displayMatrix.reset();
        // Without a drawable, or before layout, the fit is skipped and the support matrix applies
        // alone. For example, a 1000 by 500 picture in a 500 by 800 view is scaled by 0.5 to 500
        // by 250 and moved down by (800 - 250) / 2 = 275.
        if (drawable != null && getWidth() > 0 && getHeight() > 0) {
            displayMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        // Post-concatenation applies the user's steps after the fit, in view pixels.
        displayMatrix.postConcat(supportMatrix);
        setImageMatrix(displayMatrix);
    }

    public boolean isDrawingTool() {
        int mode = GestureState.currentTool;
        // Any other tool value, including none picked, is not a drawing tool, so touches pan and
        // zoom instead.
        return mode == GestureState.toolLine || mode == GestureState.toolAngle || mode == GestureState.toolRectangle
                || mode == GestureState.toolPoint || mode == GestureState.toolNote || mode == GestureState.toolOval;
    }

    public void dispatchToTool(MotionEvent event) {
        int mode = GestureState.currentTool;
        if (mode == GestureState.toolLine) {
            StraightGestureHandler.onTouch(event, this);
        } else if (mode == GestureState.toolAngle) {
            TouchHandler.handleTouch(event, this);
        } else if (mode == GestureState.toolRectangle) {
            CropTouchHandler.handleTouch(event, this);
        } else if (mode == GestureState.toolPoint) {
            CirclePointHandler.onTouchEvent(event, this);
        } else if (mode == GestureState.toolNote) {
            NoteTextHandler.onTouchEvent(event, this);
        } else if (mode == GestureState.toolOval) {
            OvalGestureHandler.onTouch(event, this);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detectors see every event, so their state follows the whole gesture; they move the
        // image only where onScroll and the tap detector let them.
        touchDetector.onTouchEvent(event);
        rotateDetector.onTouchEvent(event);
        if (!isDrawingTool()) {
            tapDetector.onTouchEvent(event);
        } else if (!multiTouchActive && event.getPointerCount() == 1) {
            dispatchToTool(event);
            // A touch that starts on no selected shape drops the selection: the editor hides its
            // delete panel and ends the open note's editing.
            if (event.getAction() == MotionEvent.ACTION_DOWN && !GestureState.showEdit && drawCleanListener != null) {
                drawCleanListener.onCancel();
            }
        }
        // Redraws on every event and returns true, so the view keeps receiving the rest of each
        // gesture.
        invalidate();
        return true;
    }

    @Override
    public void onScroll(float translateX, float translateY, MotionEvent event) {
        // A one-finger drag while a drawing tool is picked draws rather than pans.
        if (isDrawingTool() && !multiTouchActive) {
            return;
        }
        supportMatrix.postTranslate(translateX, translateY);
        updateImageMatrix();
    }

    @Override
    public void onFling(float startX, float startY, float velocityX, float velocityY) {
    }

    @Override
    public void onScale(float scaleFactor, float focusX, float focusY) {
        // The focus stays fixed: a factor of 1.5 about (100, 200) leaves that point where it was
        // and moves (200, 200) to (250, 200).
        supportMatrix.postScale(scaleFactor, scaleFactor, focusX, focusY);
        updateImageMatrix();
    }

    @Override
    public void onRotateStep(int degrees, int centerX, int centerY) {
        rotateDegrees += degrees;
        // Turns the image about the given centre by this step only; the total is kept in
        // rotateDegrees.
        supportMatrix.postRotate(degrees, centerX, centerY);
        updateImageMatrix();
    }

    /**
     * The turn has ended: the listener learns the degrees turned so far.
     */
    @Override
    public void onRotateEnd(int centerX, int centerY) {
        if (rotateListener != null) {
            // Reports the running total, not just this turn's degrees.
            rotateListener.onRotated(rotateDegrees);
        }
    }

    @Override
    public void setOnDrawBeginListener(TapCallback tapCallback) {
        drawBeginListener = tapCallback;
    }

    @Override
    public void setOnDrawCleanListener(SelectionCallback selectionCallback) {
        drawCleanListener = selectionCallback;
    }

    @Override
    public void setOnRotateListener(RotateCallback rotateCallback) {
        rotateListener = rotateCallback;
    }

    @Override
    public void setOnShowEditDialogListener(EditCallback editCallback) {
        showEditDialogListener = editCallback;
    }

    @Override
    public void setOnSingleScrollListener(SingleScrollListener singleScrollListener) {
        this.singleScrollListener = singleScrollListener;
    }

    @Override
    public void setOnSingleTapListener(ClearCallback clearCallback) {
        // Its onClear fires on each single tap while no drawing tool is picked.
        singleTapListener = clearCallback;
    }
}
