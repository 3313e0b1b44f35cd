/*
 * Robolectric tests that drive RotateActivity through its buttons and through Touch taps and drags
 * on the canvas viewer. Shapes are checked in the static GestureState maps under the current key.
 * The delete panel's visibility marks a selection, and BitmapFiles shows what confirm saved. The
 * last test checks pan, pinch zoom, turn and tap on the viewer itself. Each test starts from
 * @Before with a fresh activity and no saved picture.
 */
package cn.bramerel.draw;

import static org.junit.Assert.*;

import android.graphics.Matrix;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import app.draw.note.listener.BitmapFiles;
import app.gesture.core.GestureState;
import app.gesture.data.GestureMode;
import cn.bramerel.draw.activity.RotateActivity;
import cn.bramerel.draw.view.DrawViewer;
import cn.dravelin.gusture.entity.Angle;
import cn.dravelin.gusture.entity.CirclePoint;
import cn.dravelin.gusture.entity.OvalCircle;
import cn.dravelin.gusture.entity.Rectangular;
import cn.dravelin.gusture.entity.StraightLine;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AnnotationEditorTest {
    RotateActivity activity;
    DrawViewer viewer;
    View deletePanel;

    @Before
    public void open() {
        // Removes any picture an earlier test saved, so a null load later means nothing was
        // written.
        BitmapFiles.deleteFile("test.jpg");
        activity = Robolectric.buildActivity(RotateActivity.class).setup().get();
        viewer = activity.findViewById(R.id.canvas_view);
        deletePanel = activity.findViewById(R.id.edit_layout);
    }

    static <T> List<T> stored(java.util.HashMap<String, java.util.ArrayList<T>> map) {
        // Returns the map's own list, so later moves and deletions show in it without fetching
        // again; null means nothing is stored under the key yet.
        return map.get(app.gesture.data.GestureState.currentKey);
    }

    /**
     * A tap near the shape selects it and shows the delete panel.
     */
    void select(float x, float y) {
        // Checking that the panel starts hidden makes its visible state after the tap proof that
        // this tap selected the shape.
        assertEquals(View.GONE, deletePanel.getVisibility());
        Touch.tap(viewer, x, y);
        assertEquals(View.VISIBLE, deletePanel.getVisibility());
        assertTrue(GestureState.showEdit);
    }

    @Test
    public void toolButtonsPickTheSixTools() {
        // Paired by index: the right button picks the oval and the top-right button the note.
        int[] buttons = {R.id.left, R.id.top, R.id.center, R.id.top_left, R.id.right, R.id.top_right};
        int[] tools = {GestureState.toolLine, GestureState.toolAngle, GestureState.toolRectangle, GestureState.toolPoint,
                GestureState.toolOval, GestureState.toolNote};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            assertEquals(tools[i], GestureState.currentTool);
        }
    }

    @Test
    public void lineIsDrawnSelectedMovedByItsHandleAndDeleted() {
        activity.findViewById(R.id.left).performClick();
        // A flat line from (60, 200) to (260, 200). The selection tap lands 5 px below its middle,
        // and the drag from the start handle then moves only that end.
        Touch.drag(viewer, 60, 200, 260, 200);
        List<StraightLine> lines = stored(app.gesture.data.GestureState.lineMap);
        assertEquals(1, lines.size());
        select(160, 205);
        Touch.drag(viewer, 60, 200, 60, 300);
        assertEquals(300, lines.get(0).startY, 0.5f);
        assertEquals(200, lines.get(0).endY, 0.5f);
        // The panel's click deletes the selected shape and hides the panel again.
        deletePanel.performClick();
        assertTrue(lines.isEmpty());
        assertEquals(View.GONE, deletePanel.getVisibility());
    }

    @Test
    public void angleTakesTwoDragsAndItsVertexMoves() {
        activity.findViewById(R.id.top).performClick();
        Touch.drag(viewer, 60, 200, 160, 200);
        // After one drag only the first arm exists and nothing is stored; the second drag down
        // from (160, 200) makes a right angle.
        assertNull(stored(app.gesture.data.GestureState.angleMap));
        Touch.drag(viewer, 160, 200, 160, 300);
        List<Angle> angles = stored(app.gesture.data.GestureState.angleMap);
        assertEquals(1, angles.size());
        assertEquals(90f, app.gesture.data.GestureMath.angleBetween(angles.get(0)), 0.5f);
        // The tap near the first arm's middle selects the angle; dragging the vertex then moves
        // middleX to 180.
        select(110, 203);
        Touch.drag(viewer, 160, 200, 180, 220);
        assertEquals(180, angles.get(0).middleX, 0.5f);
        // A second entry is kept alongside each angle; deleting the angle empties both lists.
        assertEquals(1, stored(app.gesture.data.GestureState.angleRectMap).size());
        deletePanel.performClick();
        assertTrue(angles.isEmpty());
        assertTrue(stored(app.gesture.data.GestureState.angleRectMap).isEmpty());
    }

    @Test
    public void rectangleCornerAndBodyMove() {
        activity.findViewById(R.id.center).performClick();
        Touch.drag(viewer, 60, 150, 260, 300);
        List<Rectangular> rects = stored(app.gesture.data.GestureState.rectMap);
        // The corner drag moves the start corner to (40, 130); the body drag from the bottom edge
        // then adds 40 to both y values.
        select(160, 153);
        Touch.drag(viewer, 60, 150, 40, 130);
        assertEquals(40, rects.get(0).startX, 0.5f);
        // The body: a drag from an edge moves every corner by the finger's way.
        Touch.drag(viewer, 160, 300, 160, 340);
        // 130 + 40 = 170 and 300 + 40 = 340.
        assertEquals(170, rects.get(0).startY, 1f);
        assertEquals(340, rects.get(0).endY, 1f);
        deletePanel.performClick();
        assertTrue(rects.isEmpty());
    }

    @Test
    public void pointIsPlacedByATapAndDragged() {
        activity.findViewById(R.id.top_left).performClick();
        Touch.tap(viewer, 160, 200);
        List<CirclePoint> points = stored(app.gesture.data.GestureState.circlePointMap);
        assertEquals(1, points.size());
        select(165, 205);
        Touch.drag(viewer, 165, 205, 200, 300);
        assertEquals(200, points.get(0).pointX, 0.5f);
        // Still one point afterwards, so dragging the selected point moved it and placed no second
        // one.
        assertEquals(1, points.size());
        deletePanel.performClick();
        assertTrue(points.isEmpty());
    }

    @Test
    public void ovalCornerMoves() {
        activity.findViewById(R.id.right).performClick();
        Touch.drag(viewer, 60, 150, 260, 300);
        List<OvalCircle> ovals = stored(app.gesture.data.GestureState.ovalMap);
        select(160, 153);
        // Each corner drag changes only that corner's two values: top-left to (40, 130), top-right
        // to (280, 110), bottom-left to (20, 320).
        Touch.drag(viewer, 60, 150, 40, 130);
        assertEquals(130, ovals.get(0).startY, 0.5f);
        Touch.drag(viewer, 260, 130, 280, 110);
        assertEquals(280, ovals.get(0).endX, 0.5f);
        assertEquals(110, ovals.get(0).startY, 0.5f);
        Touch.drag(viewer, 40, 300, 20, 320);
        assertEquals(20, ovals.get(0).startX, 0.5f);
        assertEquals(320, ovals.get(0).endY, 0.5f);
        assertEquals(1, ovals.size());
        deletePanel.performClick();
        assertTrue(ovals.isEmpty());
    }

    @Test
    public void confirmSavesTheShapesBackLeavesResetClears() {
        activity.findViewById(R.id.left).performClick();
        Touch.drag(viewer, 20, 100, 300, 100);
        // add_bt finishes the activity without saving, so no picture exists afterwards.
        activity.findViewById(R.id.add_bt).performClick();
        assertTrue(activity.isFinishing());
        assertNull(BitmapFiles.loadBitmap("test.jpg"));

        activity = Robolectric.buildActivity(RotateActivity.class).setup().get();
        viewer = activity.findViewById(R.id.canvas_view);
        activity.findViewById(R.id.left).performClick();
        Touch.drag(viewer, 20, 100, 300, 100);
        // reset_matrix empties the line list for the current key.
        activity.findViewById(R.id.reset_matrix).performClick();
        assertTrue(stored(app.gesture.data.GestureState.lineMap).isEmpty());
        Touch.drag(viewer, 20, 100, 300, 100);
        activity.findViewById(R.id.left).performClick();
        Touch.drag(viewer, 20, 100, 300, 100);
        activity.findViewById(R.id.confirm_bt).performClick();
        android.graphics.Bitmap saved = BitmapFiles.loadBitmap("test.jpg");
        // (160, 100) lies on the saved line and (160, 60) is 40 px above it; different colours
        // show the line was drawn in.
        int line = saved.getPixel(160, 100);
        int beside = saved.getPixel(160, 60);
        assertNotEquals("the saved picture shows the line", beside, line);
    }

    @Test
    public void viewerPansZoomsTurnsAndHidesToolsOnATap() {
        // A one-element array lets the lambda write the value, since a captured local must stay
        // effectively final.
        float[] zoom = new float[1];
        viewer.setOnScaleRatioChangeListener((x, y) -> zoom[0] = x);
        float[] values = new float[9];
        // A 50 px drag to the right with no drawing tool picked pans the image, and the
        // translation must exceed 30.
        Touch.drag(viewer, 100, 200, 150, 260);
        viewer.getSupportMatrix().getValues(values);
        assertTrue(values[Matrix.MTRANS_X] > 30);

        // The fingers go from 180 px apart to 300 px apart, a ratio of about 1.67, well above 1.2.
        Touch.twoFingers(viewer, new float[]{70, 200}, new float[]{250, 200}, new float[]{10, 200}, new float[]{310, 200});
        DrawEditorTest.shot(viewer);
        assertTrue("zoom reported: " + zoom[0], zoom[0] > 1.2f);

        // The midpoint stays at (160, 200) and the span barely changes, from 120 to about 122, so
        // the fingers mainly turn, by roughly 40 degrees.
        Touch.twoFingers(viewer, new float[]{100, 200}, new float[]{220, 200}, new float[]{113, 161}, new float[]{207, 239});
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.anim_layout).getVisibility());
        assertNotEquals(0f, GestureMode.rotation, 0f);

        // A single tap with no drawing tool picked hides the bottom layout.
        Touch.tap(viewer, 160, 400);
        assertEquals(View.GONE, activity.findViewById(R.id.bottom_layout).getVisibility());
    }
}
