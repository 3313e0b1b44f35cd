/*
 * Robolectric unit tests pin down the drawing app's rules. They cover segment distance and angle
 * math, mapping touches through the view matrix and the flip mode, bitmap scaling, the per-tool
 * shape lists and their removal, angle validity, flips and turns in the viewer, filter adjusters,
 * dialogs and the splash guide flag. Many classes under test keep their state in static fields,
 * and values left by one test are seen by the next, so each test first sets the fields it relies
 * on. Touch supplies the finger events for the viewer test.
 */
package cn.bramerel.draw;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import app.crop.dialog.CommonDialog;
import app.draw.note.listener.BitmapFiles;
import app.gesture.core.GestureState;
import app.gesture.data.GestureHitTest;
import app.gesture.data.GestureMath;
import app.gesture.data.GestureMode;
import app.gesture.data.MatrixUtil;
import cn.bramerel.draw.activity.DrawActivity;
import cn.bramerel.draw.activity.MainActivity;
import cn.bramerel.draw.activity.SplashActivity;
import cn.bramerel.draw.view.DrawViewer;
import cn.dravelin.gusture.entity.Angle;
import cn.dravelin.gusture.entity.AngleRectF;
import cn.dravelin.gusture.entity.RectFx;
import cn.dravelin.gusture.entity.StraightLine;
import cn.fenvorio.utils.GPUImageFilterTools;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter;

/**
 * Native graphics mode gives the bitmaps made here real pixels for getPixel and scaling to act on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RulesTest {

    @Test
    public void distanceToASegmentFallsBackToTheNearerEnd() {
        // Segment (0,0)-(4,0), point (2,3): the foot of the perpendicular, (2,0), lies on the
        // segment, so the distance is the height 3.
        assertEquals(3.0, GestureMath.pointLineDistance(0, 0, 4, 0, 2, 3), 1e-6);
        // Point (7,4) lies past the end (4,0), so the distance falls back to that end, and the
        // 3-4-5 triangle gives 5.
        assertEquals(5.0, GestureMath.pointLineDistance(0, 0, 4, 0, 7, 4), 1e-6);
        // A segment of zero length reduces to its one point, so the result is the plain distance
        // from (0,0) to (3,4).
        assertEquals(5.0, GestureMath.pointLineDistance(0, 0, 0, 0, 3, 4), 1e-6);
        assertEquals(0.0, GestureMath.pointLineDistance(0, 0, 4, 0, 4, 0), 1e-6);
    }

    @Test
    public void anglesMeasureAtTheVertexAndPickTheNearerStart() {
        // The middle pair is the vertex at (0,0): arms to (1,0) and (0,1) meet at 90 degrees, and
        // arms to (10,0) and (10,10) meet at 45.
        assertEquals(90f, GestureMath.angleBetween(new Angle(1, 0, 0, 0, 0, 1)), 1e-3f);
        assertEquals(45f, GestureMath.angleBetween(new Angle(10, 0, 0, 0, 10, 10)), 1e-3f);
        // 225 is the direction of the vector (-10,-10), from the second point back to the first,
        // counted into 0 to 360.
        assertEquals(225f, GestureMath.computeAngle(0, 0, 10, 10), 1e-3f);
        assertEquals(350f, GestureMath.nearerAngle(350, 10), 0f);
        assertEquals(10f, GestureMath.nearerAngle(30, 10), 0f);
    }

    @Test
    public void touchesMapIntoImageSpaceAndMirrorWithTheFlip() {
        // Scale by 2, then shift by (100,40), so the inverse takes a view point (x, y) to ((x -
        // 100) / 2, (y - 40) / 2).
        Matrix matrix = new Matrix();
        matrix.setScale(2, 2);
        matrix.postTranslate(100, 40);
        // The view size is what a flip mirrors across: 300 maps to 100 and mirrors to 320 - 100 =
        // 220, and 200 maps to 80 and, under both flips, to 400 - 80 = 320.
        GestureState.viewWidth = 320;
        GestureState.viewHeight = 400;
        // With flipMode at lastMode the mapping is the plain inverse; the field is static, so it
        // is set here and restored before the zoom checks.
        GestureMode.flipMode = GestureMode.lastMode;
        assertEquals(100f, MatrixUtil.mapX(300, matrix), 1e-4f);
        assertEquals(80f, MatrixUtil.mapY(200, matrix), 1e-4f);
        GestureMode.flipMode = GestureMode.MODE_HORIZONTAL;
        assertEquals(220f, MatrixUtil.mapX(300, matrix), 1e-4f);
        assertEquals(80f, MatrixUtil.mapY(200, matrix), 1e-4f);
        GestureMode.flipMode = GestureMode.MODE_BOTH;
        assertEquals(320f, MatrixUtil.mapY(200, matrix), 1e-4f);
        GestureMode.flipMode = GestureMode.lastMode;
        // unscaleIfZoomed divides by the matrix scale, so 10 / 2 = 5, while the identity matrix
        // leaves 10.
        assertEquals(5f, MatrixUtil.unscaleIfZoomed(10, matrix), 0f);
        assertEquals(10f, MatrixUtil.unscaleIfZoomed(10, new Matrix()), 0f);
    }

    @Test
    public void picturesScaleToTheirLongerSide() {
        // Only the longer side is capped: 2000 x 1000 scales by 1080 / 2000 = 0.54 to 1080 x 540,
        // and 500 x 4000 scales by 0.27 to 135 x 1080.
        Bitmap wide = BitmapFiles.scaleToFit(Bitmap.createBitmap(2000, 1000, Bitmap.Config.ARGB_8888), 1080);
        assertEquals(1080, wide.getWidth());
        assertEquals(540, wide.getHeight());
        Bitmap tall = BitmapFiles.scaleToFit(Bitmap.createBitmap(500, 4000, Bitmap.Config.ARGB_8888), 1080);
        assertEquals(135, tall.getWidth());
        assertEquals(1080, tall.getHeight());
        // A bitmap already within 1080 keeps its width and is not enlarged.
        assertEquals(300, BitmapFiles.scaleToFit(Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888), 1080).getWidth());
    }

    @Test
    public void noteSpotsCountOnceByTheirWholePixel() {
        // app.gesture.data.GestureState is a different class from the imported
        // app.gesture.core.GestureState; its static flags are cleared so that earlier tests leave
        // no marked pixels.
        app.gesture.data.GestureState.drawnFlags.clear();
        assertTrue(app.gesture.data.GestureState.markPointOnce(3.2f, 7.9f));
        // (3.8, 7.1) counts as the same spot as (3.2, 7.9), so coordinates are truncated to (3, 7)
        // and not rounded; with rounding the third call would be the repeat instead.
        assertFalse(app.gesture.data.GestureState.markPointOnce(3.8f, 7.1f));
        assertTrue(app.gesture.data.GestureState.markPointOnce(4f, 7f));
    }

    @Test
    public void deleteRemovesFromTheCurrentToolsListOnlyAndClearAllEmptiesAll() {
        // Lists are kept per kind of shape under the data class's currentKey: here one line, and
        // two angles with their arc rectangles.
        String key = app.gesture.data.GestureState.currentKey;
        app.gesture.data.GestureState.lineMap.put(key, new ArrayList<>());
        app.gesture.data.GestureState.lineMap.get(key).add(new StraightLine(0, 0, 50, 50));
        app.gesture.data.GestureState.angleMap.put(key, new ArrayList<>());
        app.gesture.data.GestureState.angleRectMap.put(key, new ArrayList<>());
        for (int i = 0; i < 2; i++) {
            app.gesture.data.GestureState.angleMap.get(key).add(new Angle(i, 0, 10, 10, 20, 0));
            app.gesture.data.GestureState.angleRectMap.get(key).add(new AngleRectF(new RectFx(0, 0, 1, 1), 0, 90));
        }
        // currentTool lives on the core GestureState; with the angle tool set, removal touches
        // only the angle lists.
        GestureState.currentTool = GestureState.toolAngle;
        app.gesture.data.GestureState.removeCurrentItem(0);
        assertEquals(1, app.gesture.data.GestureState.angleMap.get(key).size());
        // The remaining angle was built with i = 1, which shows that index 0 went and the order
        // held, while the line list keeps its one line.
        assertEquals(1f, app.gesture.data.GestureState.angleMap.get(key).get(0).startX, 0f);
        assertEquals(1, app.gesture.data.GestureState.angleRectMap.get(key).size());
        assertEquals(1, app.gesture.data.GestureState.lineMap.get(key).size());

        // step and showEdit are moved away from their reset values, so the reset by clearAll to
        // step 1 and showEdit false can be seen.
        GestureState.step = 2;
        GestureState.showEdit = true;
        app.gesture.data.GestureState.clearAll();
        assertTrue(app.gesture.data.GestureState.lineMap.get(key).isEmpty());
        assertTrue(app.gesture.data.GestureState.angleMap.get(key).isEmpty());
        assertEquals(1, GestureState.step);
        assertFalse(GestureState.showEdit);
    }

    @Test
    public void anUnfinishedOrTooShortAngleIsNotValid() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        assertTrue(GestureHitTest.isAngleValid(context, new Angle(0, 200, 100, 100, 200, 200)));
        assertFalse(GestureHitTest.isAngleValid(context, new Angle(100, 100, 300, 300, 0, 0)));
        // The end arm runs only about 2.8 from the vertex (100,100) to (102,102), so this angle is
        // rejected as too short even though its other arm is long.
        assertFalse(GestureHitTest.isAngleValid(context, new Angle(0, 200, 100, 100, 102, 102)));
    }

    @Test
    public void flipsCombineIntoAHalfTurnAndFollowTheQuarterTurn() {
        DrawActivity activity = Robolectric.buildActivity(DrawActivity.class).setup().get();
        DrawViewer viewer = activity.drawViewer;
        // A 4 x 2 bitmap with one red pixel at (0,0) shows each flip by where that pixel lands:
        // horizontal moves it to (3,0), adding vertical moves it to (3,1), and horizontal again
        // cancels, leaving (0,1).
        Bitmap source = Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888);
        source.setPixel(0, 0, 0xFFFF0000);
        viewer.setBitmap(source);
        viewer.rotateOrFlip(R.id.flip_horizontal);
        assertEquals(GestureMode.MODE_HORIZONTAL, GestureMode.flipMode);
        assertEquals(0xFFFF0000, viewer.displayBitmap.getPixel(3, 0));
        viewer.rotateOrFlip(R.id.flip_vertical);
        assertEquals(GestureMode.MODE_BOTH, GestureMode.flipMode);
        assertEquals(0xFFFF0000, viewer.displayBitmap.getPixel(3, 1));
        viewer.rotateOrFlip(R.id.flip_horizontal);
        assertEquals(GestureMode.MODE_VERTICAL, GestureMode.flipMode);
        assertEquals(0xFFFF0000, viewer.displayBitmap.getPixel(0, 1));
        // A quarter turn left: the horizontal button flips the bitmap's other axis.
        activity.findViewById(R.id.left_rotate).performClick();
        viewer.rotateOrFlip(R.id.flip_horizontal);
        // The horizontal button cancels the remaining vertical flip, and with no flip left the
        // viewer shows the static originalBitmap object itself, which assertSame checks by
        // identity.
        assertEquals(GestureMode.lastMode, GestureMode.flipMode);
        assertSame(DrawViewer.originalBitmap, viewer.displayBitmap);
    }

    @Test
    public void theViewerKeepsTheZoomOnlyWhenToldTo() {
        DrawActivity activity = Robolectric.buildActivity(DrawActivity.class).setup().get();
        DrawViewer viewer = activity.drawViewer;
        // Setting the scale on the matrix from getSupportMatrix zooms the viewer; a flip must keep
        // that zoom, and reset must undo it.
        viewer.getSupportMatrix().setScale(2, 2);
        activity.findViewById(R.id.flip_vertical).performClick();
        assertEquals(2f, scale(viewer), 0f);
        activity.findViewById(R.id.reset).performClick();
        assertEquals(1f, scale(viewer), 0f);
    }

    /**
     * MSCALE_X equals the zoom only while the matrix holds no rotation, as in the test above.
     */
    static float scale(DrawViewer viewer) {
        float[] values = new float[9];
        viewer.getSupportMatrix().getValues(values);
        return values[Matrix.MSCALE_X];
    }

    @Test
    public void aTapInTheLineToolDrawsNoLine() {
        DrawActivity activity = Robolectric.buildActivity(DrawActivity.class).setup().get();
        activity.findViewById(R.id.mosaic).performClick();
        // A tap, then a drag of 10 on each axis in four moves, must add no line; a null list also
        // passes, since the map may hold no list for the current key.
        Touch.tap(activity.drawViewer, 100, 100);
        Touch.drag(activity.drawViewer, 100, 100, 110, 110);
        java.util.List<StraightLine> lines = app.gesture.data.GestureState.lineMap.get(app.gesture.data.GestureState.currentKey);
        assertTrue(lines == null || lines.isEmpty());
    }

    @Test
    public void onlyFiltersWithAParameterAdjust() {
        // The grayscale filter takes no parameter, so its adjuster cannot adjust, and range takes
        // 50 of 0 to 100 to the middle of -1 to 1, which is 0.
        assertFalse(new GPUImageFilterTools.FilterAdjuster(new GPUImageGrayscaleFilter()).canAdjust());
        assertEquals(0f, GPUImageFilterTools.FilterAdjuster.range(50, -1f, 1f), 1e-6f);
        assertEquals(6, new GPUImageFilterTools().filterList.filterTypes.size());
    }

    @Test
    public void messagesNeedTextAndDialogButtonsFollowTheirLabels() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // ShadowDialog's list also holds dialogs from earlier in the run, so the count is taken
        // first, and a blank message must not add to it.
        int dialogs = ShadowDialog.getShownDialogs().size();
        activity.showMessage("   ");
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());

        boolean[] pressed = new boolean[2];
        // A null primary label falls back to the default text checked below, and the secondary
        // button stays visible with its own label.
        CommonDialog dialog = new CommonDialog(activity, "删除?", null, "取消");
        dialog.setCommonDialogListener(new app.crop.dialog.CommonDialogListener() {
            public void onPrimaryClick() {
                pressed[0] = true;
            }

            public void onSecondaryClick() {
                pressed[1] = true;
            }
        });
        dialog.show();
        assertEquals("确定", ((TextView) dialog.findViewById(R.id.primary)).getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.secondary).getVisibility());
        // A click on the secondary button must call only onSecondaryClick and dismiss the dialog.
        dialog.findViewById(R.id.secondary).performClick();
        assertTrue(pressed[1]);
        assertFalse(pressed[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void theGuideIsRememberedPerVersion() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // On a fresh install the guide counts as not yet shown, under a key that ends in the
        // version.
        assertTrue(splash.isFirstLaunch);
        assertEquals("app_version_1.0", splash.versionKey);
        splash.markGuideShown();
        // A second SplashActivity reads the flag that markGuideShown stored, so the mark outlives
        // the first instance.
        assertFalse(Robolectric.buildActivity(SplashActivity.class).setup().get().isFirstLaunch);
        // Drains the tasks the activities posted to the main looper, so none stay pending after
        // the test.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
