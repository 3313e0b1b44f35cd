/*
 * Filter screen: it loads the saved "test.jpg", or a bundled drawable when that yields null, into
 * a GPUImageView. It lets the user pick a filter from GPUImageFilterTools' dialog and, on save,
 * writes the filtered image back to "test.jpg" and finishes. The dialog is given a
 * FilterChangeListener built with this activity. Static accessors taking the instance expose the
 * view, the filter adjuster and applyFilter to such outside code. Clearing the filter swaps in
 * another bundled drawable.
 */
package cn.bramerel.draw.activity;

import app.activity.listener.BackClickListener;
import app.activity.listener.FilterChangeListener;
import app.draw.note.listener.BitmapFiles;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cn.fenvorio.gpuimage.GPUImageView;
import cn.fenvorio.utils.GPUImageFilterTools;
import cn.bramerel.draw.R;

public class GPUImageActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = "GPUImageActivity";

    public Bitmap bitmap;
    public Context mContext;
    public GPUImageView gpuImageView;

    /**
     * Null until the first applyFilter.
     */
    public GPUImageFilter filter;


    public Button saveButton;


    public GPUImageFilterTools filterTools = new GPUImageFilterTools();


    /**
     * Rebuilt for each newly applied filter; null before the first.
     */
    public GPUImageFilterTools.FilterAdjuster filterAdapter;

    public final void bindFilterButton() {
        findViewById(R.id.choose_filter)
                .setOnClickListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first, since the helpers below look up views in this layout with findViewById.
        setContentView(R.layout.index);
        adjustTopMargin();
        initBackButton();
        setTitleView();
        bindFilterButton();
        mContext = this;
        // 获取截图或者默认图片
        bitmap = BitmapFiles.loadBitmap("test.jpg");

        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.picture5);

        }

        gpuImageView = findViewById(R.id.gpuimage);
        gpuImageView.setImage(bitmap);
        findViewById(R.id.clear_filter).setOnClickListener(this);
        initSaveButton();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    public void initBackButton() {
        Button backBtn = findViewById(R.id.left_back_btn);
        backBtn.setVisibility(View.VISIBLE);
        backBtn.setOnClickListener(new BackClickListener(this));
    }

    public final void initSaveButton() {
        // The top bar's fill_btn serves as the save button.
        saveButton = findViewById(R.id.fill_btn);
        saveButton.setVisibility(View.VISIBLE);
        saveButton.setText("保存");
        saveButton.setOnClickListener(this);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.choose_filter:
                filterTools.showDialog(this, new FilterChangeListener(this));
                break;
            case R.id.clear_filter:
                resetImage();
                break;
            case R.id.fill_btn:
                saveImage();
                break;

            default:
                break;

        }
    }

    public final void saveImage() {
        // Renders the current image through the active filter, writes it as JPEG and recycles it,
        // since the screen finishes right after.
        bitmap = gpuImageView.getGPUImage().getBitmapWithFilterApplied();
        BitmapFiles.saveJpeg("test.jpg", bitmap);

        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
        finish();
    }


    public final void resetImage() {
        // Only the image is replaced; filter and filterAdapter stay as they were.
        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.picture2);

        gpuImageView.setImage(bitmap);

    }


    /**
     * A filter is applied only when none is set yet, or when the new one is non-null and of
     * another class. Picking sepia twice keeps the first instance and its adjuster, while sepia
     * then grayscale replaces both.
     */
    public final void applyFilter(GPUImageFilter newFilter) {
        if (filter == null || (newFilter != null && !filter.getClass().equals(newFilter.getClass()))) {
            filter = newFilter;
            gpuImageView.setFilter(filter);

            filterAdapter = new GPUImageFilterTools.FilterAdjuster(filter);
        }
    }


    public static void setFilter(GPUImageActivity instance, GPUImageFilter newFilter) {
        instance.applyFilter(newFilter);
    }


    public static GPUImageView getGpuImageView(GPUImageActivity instance) {
        return instance.gpuImageView;
    }

    public static String getTag() {
        return TAG;
    }


    public static GPUImageFilterTools.FilterAdjuster getFilterAdapter(GPUImageActivity instance) {
        return instance.filterAdapter;
    }
}
