/*
 * Checks the filter screen. Picking rows in the FilterDialog's list swaps the filter on the
 * GPUImageView, moves the highlight, and shows or hides the strength slider. Saving then hands the
 * filtered picture back to home. Clicks post work to the main looper, so idle() runs after each
 * one before any state is read. The filter state is read straight from the GPUImage's filter and
 * bitmap fields, and the contrast value through reflection on its private field.
 */
package cn.bramerel.draw;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import app.draw.note.listener.BitmapFiles;
import app.filter.ui.FilterDialog;
import cn.bramerel.draw.activity.GPUImageActivity;
import cn.bramerel.draw.activity.MainActivity;
import cn.fenvorio.gpuimage.GPUImageView;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FilterTest {
    GPUImageActivity activity;
    GPUImageView view;

    @Before
    public void open() {
        BitmapFiles.deleteFile("test.jpg");
        activity = Robolectric.buildActivity(GPUImageActivity.class).setup().get();
        view = activity.findViewById(R.id.gpuimage);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A row counts as highlighted when the top-left pixel of its imageView's bitmap equals one
     * fixed colour; getChildAt(row) assumes every row is laid out as a child, which the six-child
     * check ensures.
     */
    static boolean highlighted(RecyclerView list, int row) {
        ImageView background = list.getChildAt(row).findViewById(cn.fenvorio.R.id.imageView);
        return ((BitmapDrawable) background.getDrawable()).getBitmap().getPixel(0, 0) == 0xFF1976D2;
    }

    @Test
    public void chosenFilterIsAppliedHighlightedAndAdjusted() throws Exception {
        activity.findViewById(R.id.choose_filter).performClick();
        idle();
        FilterDialog dialog = (FilterDialog) ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.listView;
        // The dialog opens with all six rows laid out, row 0 highlighted and the contrast filter
        // already applied.
        assertEquals(6, list.getChildCount());
        assertTrue(highlighted(list, 0));
        assertTrue(view.getGPUImage().filter instanceof GPUImageContrastFilter);

        list.getChildAt(2).performClick();
        idle();
        assertTrue(view.getGPUImage().filter instanceof GPUImageSepiaToneFilter);
        assertTrue(highlighted(list, 2));
        assertFalse(highlighted(list, 0));
        assertEquals(View.VISIBLE, dialog.seekBar.getVisibility());

        list.getChildAt(1).performClick();
        idle();
        assertTrue(view.getGPUImage().filter instanceof GPUImageGrayscaleFilter);
        assertEquals(View.INVISIBLE, dialog.seekBar.getVisibility());

        list.getChildAt(0).performClick();
        idle();
        // Back on contrast, a progress of 25 is expected to give a contrast of 1.0, read from the
        // applied filter's private contrast field.
        dialog.seekBar.setProgress(25);
        Field contrast = GPUImageContrastFilter.class.getDeclaredField("contrast");
        contrast.setAccessible(true);
        assertEquals(1.0f, contrast.getFloat(view.getGPUImage().filter), 0.001f);
    }

    @Test
    public void clearShowsTheBundledPictureAndSaveReachesHome() {
        MainActivity home = HomeTest.home();
        home.findViewById(R.id.gpuimage_button).performClick();
        Intent open = shadowOf(home).getNextStartedActivityForResult().intent;
        // The editor is built from the very intent home started, so its result can be delivered
        // back to home afterwards.
        activity = Robolectric.buildActivity(GPUImageActivity.class, open).setup().get();
        view = activity.findViewById(R.id.gpuimage);
        activity.findViewById(R.id.clear_filter).performClick();
        // With no test.jpg, clearing the filter leaves the bundled picture, whose top-left pixel
        // is checked exactly.
        assertEquals(0xFF81C784, view.getGPUImage().bitmap.getPixel(0, 0));
        activity.findViewById(R.id.fill_btn).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(160, BitmapFiles.loadBitmap("test.jpg").getWidth());
        shadowOf(home).receiveResult(open, Activity.RESULT_OK, null);
        int shown = HomeTest.shown(home.findViewById(R.id.imageView)).getPixel(80, 60);
        // (80, 60) is the centre of the 160-wide picture; each channel must match the cleared
        // picture's channel within 3, allowing for JPEG loss on save.
        assertEquals(0x81, android.graphics.Color.red(shown), 3);
        assertEquals(0xC7, android.graphics.Color.green(shown), 3);
    }

    @Test
    public void backLeavesWithoutSaving() {
        activity.findViewById(R.id.left_back_btn).performClick();
        assertTrue(activity.isFinishing());
        assertNull(BitmapFiles.loadBitmap("test.jpg"));
    }
}
