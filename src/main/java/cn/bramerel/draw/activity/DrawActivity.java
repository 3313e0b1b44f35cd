/*
 * Image editing screen: it loads the saved "test.jpg", or a bundled drawable when that yields
 * null, shows it in a DrawViewer and lets a DrawEditorPresenter handle matrix resets, rotation,
 * pen color and draw state. The activity is the viewer's scale, scroll, tap and decode listener
 * and the click handler for every toolbar button. The loaded bitmap is kept in cachedBitmap so
 * reset can restore it. Save writes the rendered view back to "test.jpg", the file
 * GPUImageActivity also reads, and then finishes.
 */
package cn.bramerel.draw.activity;

import app.draw.DebugLog;
import app.draw.ScaleRatioListener;
import app.draw.note.listener.BitmapFiles;
import app.draw.note.listener.DrawEditorPresenter;
import app.gesture.core.GestureState;
import app.gesture.listener.ActionCallback;
import app.gesture.listener.ClearCallback;
import app.gesture.view.SingleScrollListener;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import cn.bramerel.draw.R;
import cn.bramerel.draw.view.DrawViewer;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;

public class DrawActivity extends BaseActivity implements View.OnClickListener, SingleScrollListener,
        ScaleRatioListener, ClearCallback, ActionCallback {
    public static final String TAG = "DrawActivity";
    /**
     * Black until a color is confirmed in the picker, which also opens on this value so it starts
     * from the last choice.
     */
    public int color = Color.BLACK;

    public DrawViewer drawViewer;
    /**
     * Restored into the viewer by reset, replaced with the drawing cache by saveBitmap, and
     * recycled by releaseBitmap.
     */
    public Bitmap cachedBitmap;
    public DrawEditorPresenter drawPresenter;

    /**
     * Hides the edit panel unless the shared GestureState.showEdit flag is set.
     */
    @Override
    public void onClear() {
        if (!GestureState.showEdit) {
            findViewById(R.id.edit_panel).setVisibility(View.GONE);
        }
    }

    /**
     * Uses resetMatrix(false), the same form applied before rotations and flips; onCreate and the
     * reset button pass true.
     */
    @Override
    public void onReset() {
        drawPresenter.resetMatrix(false);
    }

    @Override
    @SuppressLint("MissingInflatedId")
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Fullscreen hides the status bar on this screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_draw_edit);

        // 初始化 DrawViewer
        drawViewer = findViewById(R.id.note_view);

        // 获取截图或者默认图片
        cachedBitmap = BitmapFiles.loadBitmap("test.jpg");

        if (cachedBitmap == null) {
            cachedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.picture5);
        }
        Log.d(TAG, "BaseActivity alex 2");
        drawViewer.setOnScaleRatioChangeListener(this);
        drawViewer.setOnSingleScrollListener(this);
        drawViewer.setOnSingleTapListener(this);

        drawViewer.setOnDecodeListener(this);


        // The presenter is created and its listeners bound before the bitmap is set and
        // resetMatrix(true) is applied to it.
        drawPresenter = new DrawEditorPresenter(this, drawViewer);
        drawPresenter.resetForActivity(this);

        drawPresenter.bindDrawListeners();

        drawPresenter.bindEditDialogListener();

        drawViewer.setBitmap(cachedBitmap);
        drawPresenter.resetMatrix(true);
        findViewById(R.id.draw).setOnClickListener(this);
        findViewById(R.id.text).setOnClickListener(this);
        findViewById(R.id.mosaic).setOnClickListener(this);
        findViewById(R.id.sticker).setOnClickListener(this);
        findViewById(R.id.blur).setOnClickListener(this);
        findViewById(R.id.brush_size).setOnClickListener(this);
        findViewById(R.id.flip_horizontal).setOnClickListener(this);
        findViewById(R.id.flip_vertical).setOnClickListener(this);
        findViewById(R.id.reset).setOnClickListener(this);
        findViewById(R.id.right_rotate).setOnClickListener(this);
        findViewById(R.id.left_rotate).setOnClickListener(this);
        findViewById(R.id.left_back_btn).setOnClickListener(this);
        findViewById(R.id.save).setOnClickListener(this);
        findViewById(R.id.text_color).setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        // super runs first and dismisses BaseActivity's dialogs; only then is the bitmap recycled.
        super.onDestroy();
        releaseBitmap();
    }

    /**
     * Recycles cachedBitmap only if it is not already recycled, and nulls it only in that case;
     * the viewer reference is dropped either way.
     */
    public final void releaseBitmap() {
        if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
            cachedBitmap.recycle();
            cachedBitmap = null;
        }
        if (drawViewer != null) {
            drawViewer = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onScaleChanged(float currentRatio, float baseRatio) {
    }

    /**
     * Ignores scrolls and returns false.
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

        return false;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            case R.id.draw:
                // Mode buttons only set the shared GestureState.currentTool; the drawing code
                // reads it from there.
                setTool(GestureState.toolNone);
                break;
            case R.id.mosaic:
                setTool(GestureState.toolLine);
                break;
            case R.id.blur:
                setTool(GestureState.toolRectangle);
                break;
            case R.id.text:
                setTool(GestureState.toolOval);
                break;
            case R.id.sticker:
                setTool(GestureState.toolPoint);
                break;
            case R.id.brush_size:
                setTool(GestureState.toolNote);
                break;
            // Restores the starting state: a full matrix reset, the presenter's draw state reset,
            // then the kept bitmap shown again.
            case R.id.reset:
                drawPresenter.resetMatrix(true);
                drawPresenter.resetDrawState();
                drawViewer.setBitmap(cachedBitmap);

                break;
            // Each rotation and flip first resets the matrix with false before turning the image.
            case R.id.right_rotate:
                drawPresenter.resetMatrix(false);
                drawPresenter.rotateRight();
                break;
            case R.id.left_rotate:
                drawPresenter.resetMatrix(false);
                drawPresenter.rotateLeft();
                break;
            case R.id.text_color:
                showColorPicker();
                break;
            case R.id.save:
                // saveBitmap writes cachedBitmap and the viewer then recycles that cache, so
                // releaseBitmap finds it recycled and leaves it.
                saveBitmap();
                releaseBitmap();
                finish();
                break;
            case R.id.left_back_btn:
                finish();
                break;
            case R.id.flip_vertical:
            // Both flips share this branch; the clicked view id tells rotateOrFlip which way to
            // flip.
            case R.id.flip_horizontal:
                drawPresenter.resetMatrix(false);
                drawViewer.rotateOrFlip(viewId);
                break;
            default:
                break;

        }


    }

    /**
     * Opens a flower-wheel picker with density 12, a lightness slider and no alpha slider,
     * starting at color. Live selection does nothing; only the confirm button stores the chosen
     * color and passes it to the presenter, and cancel changes nothing.
     */
    public final void showColorPicker() {

        ColorPickerDialogBuilder builder = ColorPickerDialogBuilder.with(this);
        builder.setTitle("画笔颜色").initialColor(color)
                .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER).density(12)
                .setOnColorSelectedListener(selectedColor -> {
                }).setPositiveButton("确定", (dialog, selectedColor, allColors) -> {
            color = selectedColor;
            drawPresenter.setPenColor(color);
        }).setNegativeButton("取消", (dialog, which) -> {
        }).showLightnessSlider(true).showAlphaSlider(false).setColorEditTextColor(getResources().getColor(R.color.white));

        // Held in a local, not BaseActivity's alertDialog field, so onDestroy's dismissAlertDialog
        // does not reach it.
        AlertDialog alertDialog = builder.build();

        alertDialog.show();
    }


    /**
     * Captures the view as drawn. Invalidating first so the drawing cache includes current
     * strokes. The captured cache replaces cachedBitmap; once the JPEG is written the viewer drops
     * its cache and the stroke cache is cleared.
     */
    public final void saveBitmap() {
        drawViewer.invalidate();
        // getDrawingCache builds a cache only while it is enabled.
        drawViewer.setDrawingCacheEnabled(true);
        cachedBitmap = drawViewer.getDrawingCache();
        BitmapFiles.saveJpeg("test.jpg", cachedBitmap);
        drawViewer.setDrawingCacheEnabled(false);
        // This GestureState is app.gesture.data's, not the app.gesture.core one that setTool
        // writes.
        app.gesture.data.GestureState.clearAll();
    }

    /**
     * The tool lives in a static field, so the choice stays until set again, even across
     * instances; each change is logged.
     */
    public final void setTool(int tool) {
        GestureState.currentTool = tool;
        DebugLog.d(TAG, "setTool tool" + GestureState.currentTool);
    }
}
