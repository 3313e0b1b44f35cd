/*
 * Opens the stored "test.jpg", or the placeholder when it can't be loaded, in a DrawViewer. The
 * activity registers itself as the viewer's scale, scroll, tap, decode and rotate callbacks, and a
 * NoteEditorController sets up the drawing state. The position buttons write a status constant
 * into the static GestureState.currentTool, so the choice is shared with any other code that reads
 * it. Confirm captures the viewer's drawing cache, overwrites "test.jpg" and finishes, and
 * MainActivity reloads the file under request 101. releaseResources recycles the bitmap and drops
 * the viewer, so neither may be used after confirm or destroy.
 */
package cn.bramerel.draw.activity;

import app.draw.note.listener.BitmapFiles;
import app.draw.note.listener.NoteEditorController;
import app.gesture.core.GestureState;
import app.gesture.listener.ActionCallback;
import app.gesture.listener.ClearCallback;
import app.gesture.listener.RotateCallback;
import app.gesture.view.SingleScrollListener;
import app.draw.DebugLog;
import app.draw.ScaleRatioListener;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import cn.bramerel.draw.R;
import cn.bramerel.draw.view.DrawViewer;

public class RotateActivity extends BaseActivity implements View.OnClickListener, SingleScrollListener, ScaleRatioListener, ClearCallback, ActionCallback, RotateCallback {
    public static final String TAG = "RotateActivity";
    public Bitmap bitmap;
    public NoteEditorController rotatePresenter;
    public DrawViewer drawViewer;

    @Override
    public void onScaleChanged(float currentRatio, float baseRatio) {
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float xDistance, float yDistance) {
        // Returning false leaves the scroll unconsumed.
        return false;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // full screen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_draw);
        drawViewer = findViewById(R.id.canvas_view);
        this.bitmap = BitmapFiles.loadBitmap("test.jpg");
        if (this.bitmap == null) {
            this.bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_share);
        }
        drawViewer.setOnScaleRatioChangeListener(this);
        drawViewer.setOnSingleScrollListener(this);
        drawViewer.setOnSingleTapListener(this);
        drawViewer.setOnDecodeListener(this);
        drawViewer.setOnRotateListener(this);
        // The controller is created only after all viewer callbacks are set, then reset and bound
        // before the bitmap is given to the viewer.
        this.rotatePresenter = new NoteEditorController(this, drawViewer);
        this.rotatePresenter.resetForNewNote(this);
        this.rotatePresenter.bindDrawListeners();
        this.rotatePresenter.bindEditDialogListener();
        drawViewer.setBitmap(this.bitmap);
        // resetMatrix runs after setBitmap, the same order that the reset button uses.
        this.rotatePresenter.resetMatrix(true);
        findViewById(R.id.center).setOnClickListener(this);
        findViewById(R.id.left).setOnClickListener(this);
        findViewById(R.id.right).setOnClickListener(this);
        findViewById(R.id.top).setOnClickListener(this);
        findViewById(R.id.top_left).setOnClickListener(this);
        findViewById(R.id.top_right).setOnClickListener(this);
        findViewById(R.id.reset_matrix).setOnClickListener(this);
        findViewById(R.id.add_bt).setOnClickListener(this);
        findViewById(R.id.confirm_bt).setOnClickListener(this);
    }

    @Override
    public void onClear() {
        // The bottom bar is hidden only while GestureState.showEdit is false; otherwise it is left
        // as it is.
        if (!GestureState.showEdit) {
            findViewById(R.id.bottom_layout).setVisibility(View.GONE);
        }
    }

    @Override
    public void onRotated(int degrees) {
        drawViewer.updateRotation();
        findViewById(R.id.anim_layout).setVisibility(View.INVISIBLE);
    }

    @Override
    public void onReset() {
        this.rotatePresenter.resetMatrix(false);
    }

    public final void releaseResources() {
        // The null check makes repeated calls harmless: confirm calls this and onDestroy calls it
        // again, and the second call finds bitmap null and skips the recycle.
        if (!(this.bitmap == null || this.bitmap.isRecycled())) {
            this.bitmap.recycle();
            this.bitmap = null;
        }
        if (this.drawViewer != null) {
            this.drawViewer = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseResources();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public final void setTool(int tool) {
        // The field is static, so the chosen tool outlives this activity instance.
        GestureState.currentTool = tool;
        DebugLog.d(TAG, "setTool tool" + GestureState.currentTool);
    }

    // Saves the rendered view content as the edited image
    public final void saveRotatedImage() {
        this.drawViewer.invalidate();
        this.drawViewer.setDrawingCacheEnabled(true);
        this.bitmap = this.drawViewer.getDrawingCache();
        BitmapFiles.saveJpeg("test.jpg", this.bitmap);
        // The cache belongs to the viewer: turning caching off lets the viewer recycle it.
        this.drawViewer.setDrawingCacheEnabled(false);
        // This GestureState lives in a different package from the imported one, so the full name
        // is needed to tell the two apart.
        app.gesture.data.GestureState.clearAll();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left:
                setTool(GestureState.statusLeft);
                return;
            case R.id.top:
                setTool(GestureState.statusTop);
                return;
            case R.id.center:
                setTool(GestureState.statusCenter);
                return;
            case R.id.top_left:
                setTool(GestureState.statusTopLeft);
                return;
            case R.id.right:
                setTool(GestureState.statusRight);
                return;
            case R.id.top_right:
                setTool(GestureState.statusTopRight);
                return;
            case R.id.add_bt:
                // Leaves without saving; MainActivity still reloads "test.jpg", which is
                // unchanged.
                finish();
                return;
            case R.id.confirm_bt:
                saveRotatedImage();
                // Releases right after saving, because finish is about to end the screen;
                // onDestroy's second call then finds nothing left to free.
                releaseResources();
                finish();
                return;
            case R.id.reset_matrix:
                // Restores the matrix and the drawing state, hands the current bitmap back to the
                // viewer and shows anim_layout again.
                this.rotatePresenter.resetMatrix(true);
                this.rotatePresenter.resetDrawState();
                this.drawViewer.setBitmap(this.bitmap);
                findViewById(R.id.anim_layout).setVisibility(View.VISIBLE);
                return;
            default:
                return;
        }
    }

}
