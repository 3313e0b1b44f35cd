/*
 * Exercises the drawing editor through its buttons and through Touch.tap and Touch.drag on the
 * DrawViewer. Results are checked on activity fields, on static gesture state and on rendered
 * pixels. Each test starts a fresh DrawActivity after deleting test.jpg, so the editor opens on
 * its fallback picture and any later test.jpg can only come from a save in that test. Static
 * fields in GestureState, GestureMode and DrawViewer are read directly.
 */
package cn.bramerel.draw;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import app.draw.DeviceUtil;
import app.draw.note.listener.BitmapFiles;
import app.gesture.core.GestureState;
import app.gesture.data.GestureMode;
import cn.bramerel.draw.activity.DrawActivity;
import cn.bramerel.draw.view.DrawViewer;
import cn.bramerel.draw.view.EditNoteText;
import com.flask.colorpicker.ColorPickerView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawEditorTest {
    DrawActivity activity;
    DrawViewer viewer;

    @Before
    public void open() {
        BitmapFiles.deleteFile("test.jpg");
        activity = Robolectric.buildActivity(DrawActivity.class).setup().get();
        viewer = activity.findViewById(R.id.note_view);
    }

    /**
     * Renders the view's current content into an ARGB bitmap of the view's size; the view must
     * already be laid out, since a zero width or height makes createBitmap throw.
     */
    public static Bitmap shot(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new android.graphics.Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void toolButtonPicksToolAndPickedColourDrawsTheLine() {
        activity.findViewById(R.id.text_color).performClick();
        // The picker dialog is shown through the main looper, so the looper is idled before the
        // latest dialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog picker = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ColorPickerView wheel = (ColorPickerView) find(picker.getWindow().getDecorView(), ColorPickerView.class);
        // The pen starts black: the lightness slider brings the wheel up to full brightness.
        ((SeekBar) find(picker.getWindow().getDecorView(), SeekBar.class)).setProgress(100);
        assertTrue(wheel.getWidth() > 0);
        // Straight to the right of the centre, at the rim: pure red.
        Touch.tap(wheel, wheel.getWidth() / 2f + wheel.getRadius(), wheel.getHeight() / 2f);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.RED, activity.color);

        // The mosaic button is the one that selects the line tool, as the assertion below checks.
        activity.findViewById(R.id.mosaic).performClick();
        assertEquals(GestureState.toolLine, GestureState.currentTool);
        Touch.drag(viewer, 60, 200, 260, 200);
        // Pixel (160, 200) is the midpoint of the stroke from x 60 to 260 at y 200; the red and
        // green thresholds allow for antialiased edges instead of demanding exact Color.RED.
        int pixel = shot(viewer).getPixel(160, 200);
        assertTrue("line drawn in red: " + Integer.toHexString(pixel), Color.red(pixel) > 200 && Color.green(pixel) < 80);
    }

    /**
     * Depth-first, pre-order search: returns the view itself if it matches, else the first match
     * among the children in index order, or null when nothing in the tree matches.
     */
    public static View find(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void rotateFlipResetAndSave() throws Exception {
        Bitmap original = DrawViewer.originalBitmap;
        activity.findViewById(R.id.left_rotate).performClick();
        assertEquals(90f, viewer.getRotation(), 0f);
        activity.findViewById(R.id.flip_horizontal).performClick();
        // A quarter turn swaps the axes: what the user sees as horizontal is the bitmap's vertical.
        assertEquals(GestureMode.MODE_VERTICAL, GestureMode.flipMode);
        activity.findViewById(R.id.reset).performClick();
        assertEquals(0f, viewer.getRotation(), 0f);
        assertEquals(GestureMode.lastMode, GestureMode.flipMode);
        activity.findViewById(R.id.save).performClick();
        assertTrue(activity.isFinishing());
        // The file is read back straight after the click with no looper idle, so the save has
        // written it within the click; its width matches the viewer's.
        Bitmap saved = BitmapFiles.loadBitmap("test.jpg");
        assertNotNull(saved);
        assertEquals(viewer.getWidth(), saved.getWidth());
        assertNotNull(original);
        // Saving and loading leave no handle open on the file.
        for (File handle : new File("/proc/self/fd").listFiles()) {
            assertFalse(handle.getCanonicalPath().endsWith("test.jpg"));
        }
    }

    @Test
    public void noteLandsWhereTappedAfterARightTurn() {
        activity.findViewById(R.id.right_rotate).performClick();
        activity.findViewById(R.id.brush_size).performClick();
        Touch.tap(viewer, 100, 200);
        ViewGroup notes = activity.findViewById(R.id.Layout_container);
        EditNoteText box = (EditNoteText) notes.getChildAt(notes.getChildCount() - 1);
        // A right turn is three left turns: the tap is turned back about the screen centre.
        float halfWidth = DeviceUtil.getScreenWidth(activity) / 2f;
        float halfHeight = DeviceUtil.getScreenHeight(activity) / 2f;
        // Worked example: with a half-width of 540 and a half-height of 960, the tap's y of 200
        // becomes the note's left margin, 540 + 200 − 960 = −220.
        assertEquals((int) (halfWidth + 200 - halfHeight), ((ViewGroup.MarginLayoutParams) box.getLayoutParams()).leftMargin);
    }

    @Test
    public void selectedLineMovesWhole() {
        activity.findViewById(R.id.mosaic).performClick();
        Touch.drag(viewer, 60, 200, 260, 200);
        Touch.tap(viewer, 160, 205);
        View deletePanel = activity.findViewById(R.id.edit_layout);
        assertEquals(View.VISIBLE, deletePanel.getVisibility());
        // Dragging from a point on the selected line moves the whole line by the drag's offset of
        // 60 down: start and end y both go from 200 to 260 while x stays put.
        Touch.drag(viewer, 160, 200, 160, 260);
        // Lines come from app.gesture.data.GestureState, a different class from the imported
        // app.gesture.core.GestureState that holds the current tool; lineMap is keyed by
        // currentKey.
        java.util.List<cn.dravelin.gusture.entity.StraightLine> lines =
                app.gesture.data.GestureState.lineMap.get(app.gesture.data.GestureState.currentKey);
        assertEquals(60, lines.get(0).startX, 1f);
        assertEquals(260, lines.get(0).startY, 1f);
        assertEquals(260, lines.get(0).endY, 1f);
        deletePanel.performClick();
        assertTrue(lines.isEmpty());
    }

    @Test
    public void backLeavesWithoutSaving() {
        activity.findViewById(R.id.mosaic).performClick();
        Touch.drag(viewer, 60, 200, 260, 200);
        activity.findViewById(R.id.left_back_btn).performClick();
        assertTrue(activity.isFinishing());
        assertNull(BitmapFiles.loadBitmap("test.jpg"));
    }
}
