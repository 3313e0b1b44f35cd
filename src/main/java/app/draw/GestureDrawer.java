/*
 * Draws measurement annotations on an Android Canvas: straight lines, angles, rectangles, point
 * markers, ellipses and text notes, most of them with a value label. onDraw first resets the
 * screen size, the density scale, the stroke widths and the text paints. It then reads the per-key
 * shape lists from app.gesture.data.GestureState for currentKey and draws each kind in a fixed
 * order, skipping any shape that matches the current selection. The selection is held in
 * app.gesture.core.GestureState and is drawn last by drawSelected, with highlight paints and drag
 * handles. Shape coordinates read from the entities pass through MatrixUtil.mirrorX/mirrorY, and
 * labels are drawn between paired calls that undo and then restore GestureMode.rotation.
 */
package app.draw;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;

import java.util.List;

import app.gesture.core.GestureState;
import app.gesture.data.GestureHitTest;
import app.gesture.data.GestureMode;
import app.gesture.data.MatrixUtil;
import cn.ftimage.dravelin.R;
import cn.dravelin.gusture.entity.Angle;
import cn.dravelin.gusture.entity.AngleRectF;
import cn.dravelin.gusture.entity.CirclePoint;
import cn.dravelin.gusture.entity.NoteText;
import cn.dravelin.gusture.entity.OvalCircle;
import cn.dravelin.gusture.entity.Rectangular;
import cn.dravelin.gusture.entity.StraightLine;

/**
 * One instance holds the paints and scale factors used for drawing. Its fields are public and are
 * read directly by every draw method, so the constructor must have run refreshPaints before any
 * draw call.
 */
public class GestureDrawer {
    /**
     * Log tag for the per-line debug output written by drawStraightLines on every frame.
     */
    public static final String TAG = "O00000oO";
    /**
     * Set together with GestureState.offsetY, both in getDeviceInfo and again at the start of each
     * onDraw.
     */
    public float screenHeight;
    /**
     * Used to read color resources and device metrics, and passed to the GestureHitTest length and
     * validity checks.
     */
    public Activity mContext;
    /**
     * Scale factor multiplied into radii, stroke widths, label offsets and padding. refreshPaints
     * recomputes it, and onDraw recomputes it again at the start of every frame.
     */
    public float density = 1.0f;
    public Paint mLinePaint = new Paint();
    /**
     * Space between label text and the edge of its background box. It is kept at density*5, so
     * density 2 gives 10.
     */
    public float padding = 5.0f;
    /**
     * Fill for the label background of the selected shape and for the box behind a fully drawn
     * note.
     */
    public Paint mShadowPaint = new Paint();
    /**
     * Base color for unselected strokes, rings and label text. It is 0 until the constructor loads
     * the resource.
     */
    public int color = 0;
    /**
     * Fill for the label backgrounds of unselected shapes.
     */
    public Paint mActivePaint = new Paint();
    /**
     * Text paint for unselected labels. It is also the paint that measures every label's bounds,
     * so its text size sets all box sizes.
     */
    public TextPaint mTextPaint = new TextPaint();

    /**
     * The base color is loaded before refreshPaints so that initLinePaint, initCirclePaint and
     * initTextPaint pick it up. refreshPaints also reads mContext, so the assignment must come
     * first.
     */
    public GestureDrawer(Activity mContext) {
        this.mContext = mContext;
        color = this.mContext.getResources().getColor(R.color.draw_half_gery_bg);
        getDeviceInfo();
        refreshPaints();
    }

    /**
     * Thin wrapper. paint fills the label background, paint2 strokes the outline, and activeRect
     * switches the label text to the accent paint.
     */
    public final void drawRectangularWithPaints(Canvas canvas, Rectangular rectangular, Paint paint, Paint paint2, Boolean activeRect) {
        drawRectangularShape( canvas,rectangular, paint, paint2, activeRect);
    }

    /**
     * Re-applies GestureMode.rotation around the pivot. It closes each label pair opened by
     * rotateCanvasBack, and both calls must use the same pivot so the canvas returns to its prior
     * transform.
     */
    public final void rotateCanvas(Canvas canvas, float pivotX, float pivotY) {

        canvas.rotate(GestureMode.rotation, pivotX, pivotY);
    }

    /**
     * Rotates by the negated GestureMode.rotation so that the label drawn next is not turned with
     * the shapes. For example, a rotation of 30 turns the canvas by -30 degrees around the pivot.
     */
    public final void rotateCanvasBack(Canvas canvas, float pivotX, float pivotY) {
        canvas.rotate(-GestureMode.rotation, pivotX, pivotY);
    }



    /**
     * Stroke for point-marker rings, in the base color.
     */
    public Paint mCirclePaint = new Paint();

    /**
     * Replaces the base color and rebuilds every paint through refreshPaints, which also
     * recomputes density and padding.
     */
    public void setColor(int color) {
        this.color = color;
        refreshPaints();
    }

    /**
     * Draws the current selection from app.gesture.core.GestureState on top of the normal shapes.
     * Each kind is checked on its own, so several non-null selections are all drawn. onDraw calls
     * this only while showEdit is set.
     */
    public void drawSelected(Canvas canvas) {
        StraightLine line = GestureState.straightLine;
        if (line != null) {
            drawStraightLine(canvas, line);
        }

        if (GestureState.angle != null) {
            drawAngleRect( canvas,GestureState.angleRectF, GestureState.angle);
        }
        Rectangular rect = GestureState.rectangular;
        if (rect != null) {
            drawRectangular( canvas,rect);
        }
        CirclePoint circlePoint = GestureState.circlePoint;
        if (circlePoint != null) {
            drawPoint(canvas, circlePoint);
        }
        OvalCircle circle = GestureState.ovalCircle;
        if (circle != null) {
            drawOvalCircle( canvas,circle);
        }
        NoteText noteText = GestureState.noteText;
        if (noteText != null) {
            drawNoteText( canvas,noteText);
        }

    }

    public final void drawCirclePoints(Canvas canvas) {
        // Points recorded under the current key. A null list means none exist yet, and then only
        // the temporary point can appear.
        List<CirclePoint> points = app.gesture.data.GestureState.circlePointMap.get(app.gesture.data.GestureState.currentKey);
        Boolean activeRect = false;
        if (points != null) {
            for (int i = 0; i < app.gesture.data.GestureState.circlePointMap.get(app.gesture.data.GestureState.currentKey).size(); i++) {
                CirclePoint point = app.gesture.data.GestureState.circlePointMap.get(app.gesture.data.GestureState.currentKey).get(i);

                // Any item with status 2 passes this outer test whatever its CT value, and is
                // reset to 0. With the next check, an item flagged 2 is therefore recomputed in
                // this same frame when Config.ENABLED holds.
                if (point.getCtValue() == Integer.MIN_VALUE||point.getStatus()>0) {
                    if(point.getStatus()==2){
                        point.setStatus(0);
                    }
                }
                // Only items with status 0 have their real coordinates recomputed, and only when
                // Config.ENABLED is true.
                if(Config.ENABLED&&point.getStatus()==0){
                    point.calcRealPoint(point);
                }
                // A point with the same coordinates as the selected point is not drawn here,
                // because drawSelected draws it highlighted. Any other point sharing those exact
                // coordinates is skipped too.
                if (isDifferentPoint(point)) {
                    drawPointWithLabel(canvas, app.gesture.data.GestureState.circlePointMap.get(app.gesture.data.GestureState.currentKey).get(i), mActivePaint, activeRect);
                } else {
                    // Points the selection at the stored list entry at activeIndex, so
                    // GestureState.circlePoint is that entry itself. activeIndex must be a valid
                    // index into this list.
                    if(GestureState.circlePoint != null) {
                        GestureState.circlePoint = app.gesture.data.GestureState.circlePointMap.get(app.gesture.data.GestureState.currentKey).get(GestureState.activeIndex);
                    }
                }
            }
        }
        // The point being placed is drawn whenever it is non-null, with no size check.
        if (app.gesture.data.GestureState.tempCirclePoint != null) {
            drawPointWithLabel(canvas, app.gesture.data.GestureState.tempCirclePoint,  mActivePaint, activeRect);
        }

    }

    public final void drawAngles(Canvas canvas) {
        if (app.gesture.data.GestureState.angleMap.get(app.gesture.data.GestureState.currentKey) != null) {
            for (int i = 0; i < app.gesture.data.GestureState.angleMap.get(app.gesture.data.GestureState.currentKey).size(); i++) {
                Angle angle = app.gesture.data.GestureState.angleMap.get(app.gesture.data.GestureState.currentKey).get(i);
                if(Config.ENABLED&&angle.getStatus()==0){
                    angle.calcRealPoints(angle);
                }
                drawAngle(canvas, app.gesture.data.GestureState.angleMap.get(app.gesture.data.GestureState.currentKey).get(i));
                // The label box comes from angleRectMap at the same index. angleRectMap must
                // therefore hold a list for currentKey that is at least as long as the angle list,
                // in matching order.
                drawAngleLabel(canvas, app.gesture.data.GestureState.angleRectMap.get(app.gesture.data.GestureState.currentKey).get(i),angle, mActivePaint, false);

            }
        }

        // The angle being drawn appears only once GestureHitTest.isAngleArmLong accepts it, and it
        // gets no label.
        if (GestureHitTest.isAngleArmLong(mContext, app.gesture.data.GestureState.tempAngle)) {
            drawAngle(canvas, app.gesture.data.GestureState.tempAngle);
        }


    }

    public final void drawStraightLines(Canvas canvas) {
        Boolean activeRect;
        // A null list and an empty list both skip the loop.
        if (app.gesture.data.GestureState.lineMap.get(app.gesture.data.GestureState.currentKey) != null && app.gesture.data.GestureState.lineMap.get(app.gesture.data.GestureState.currentKey).size() > 0) {
            for (int index = 0; index < app.gesture.data.GestureState.lineMap.get(app.gesture.data.GestureState.currentKey).size(); index++) {
                // Reset on each pass; stored lines always get the normal text paint.
                activeRect = false;
                StraightLine line =app.gesture.data.GestureState.lineMap.get(app.gesture.data.GestureState.currentKey).get(index);
                if(Config.ENABLED&&line.getStatus()==0){
                    line.calcRealPoints(line);
                }
                DebugLog.d(TAG, "onDrawLine onDrawLine"+line.toString());
                drawLineWithLabel(canvas,app.gesture.data.GestureState.lineMap.get(app.gesture.data.GestureState.currentKey).get(index), mActivePaint, activeRect);
            }
        }
        // The in-progress line is shown only once GestureHitTest.isLineLongEnough accepts it.
        if (GestureHitTest.isLineLongEnough(mContext, app.gesture.data.GestureState.tempLine)) {
            drawLineWithLabel(canvas, app.gesture.data.GestureState.tempLine, mActivePaint, false);
        }

    }

    public final void drawNoteTexts(Canvas canvas) {
        if (app.gesture.data.GestureState.noteMap.get(app.gesture.data.GestureState.currentKey) != null) {
            for (int index = 0; index < app.gesture.data.GestureState.noteMap.get(app.gesture.data.GestureState.currentKey).size(); index++) {
                NoteText noteText = app.gesture.data.GestureState.noteMap.get(app.gesture.data.GestureState.currentKey).get(index);
                if(Config.ENABLED&&noteText.getStatus()==0){
                    noteText.calcRealPoints(noteText);
                }
                // The note under edit is skipped only when all three conditions hold: showEdit is
                // on, the index equals activeIndex, and a note is selected. drawSelected then
                // draws that note in full through drawNoteText.
                if (!GestureState.showEdit || GestureState.activeIndex != index || GestureState.noteText == null) {
                    drawNoteTextBox(canvas, app.gesture.data.GestureState.noteMap.get(app.gesture.data.GestureState.currentKey).get(index),  mActivePaint);

                }
            }
        }
    }

    public final void drawOvalCircles(Canvas canvas) {
        if (app.gesture.data.GestureState.ovalMap.get(app.gesture.data.GestureState.currentKey) != null) {

            for (int index = 0; index < app.gesture.data.GestureState.ovalMap.get(app.gesture.data.GestureState.currentKey).size(); index++) {
                OvalCircle circle = app.gesture.data.GestureState.ovalMap.get(app.gesture.data.GestureState.currentKey).get(index);
                // Same status handling as for points: status 2 is cleared to 0 so the
                // recalculation below runs in this frame.
                if (circle.getCtValue() == Integer.MIN_VALUE||circle.getStatus()>0) {
                    if(circle.getStatus()==2){
                        circle.setStatus(0);
                    }
                }
                if(Config.ENABLED&&circle.getStatus()==0){
                    circle.calcRealPoints(circle);
                }
                // The ellipse equal to the selection is left for drawSelected. Its outline is
                // stroked with mLinePaint and its label background is filled with mActivePaint.
                if (isDifferentCircle(circle)) {
                    drawOvalWithLabel(canvas, app.gesture.data.GestureState.ovalMap.get(app.gesture.data.GestureState.currentKey).get(index), mActivePaint, mLinePaint, false);
                } else {
                    if (GestureState.ovalCircle != null) {
                        // Points the selection at the stored ellipse at activeIndex, which must be
                        // a valid index into this list.
                        GestureState.ovalCircle = app.gesture.data.GestureState.ovalMap.get(app.gesture.data.GestureState.currentKey).get(GestureState.activeIndex);
                    }
                }
            }
        }
        // The ellipse being dragged is shown only once GestureHitTest.isOvalLongEnough accepts it.
        if (GestureHitTest.isOvalLongEnough(mContext, app.gesture.data.GestureState.tempOval)) {
            drawOvalWithLabel(canvas, app.gesture.data.GestureState.tempOval, mActivePaint, mLinePaint, false);
        }
    }



    public final void drawRectangulars(Canvas canvas) {
        if (app.gesture.data.GestureState.rectMap.get(app.gesture.data.GestureState.currentKey)!=null) {
            for (int index = 0; index < app.gesture.data.GestureState.rectMap.get(app.gesture.data.GestureState.currentKey).size(); index++) {
                Rectangular rect =app.gesture.data.GestureState.rectMap.get(app.gesture.data.GestureState.currentKey).get(index);
                // Same status-2 reset as for points and ellipses, followed by the same
                // recalculation when Config.ENABLED holds.
                if (rect.getCtValue() == Integer.MIN_VALUE||rect.getStatus()>0) {
                    if(rect.getStatus()==2){
                        rect.setStatus(0);
                    }
                }
                if(Config.ENABLED&&rect.getStatus()==0){
                    rect.calcRealPoints(rect);
                }
                // Rectangles equal to the selection are skipped here and drawn later by
                // drawRectangular with handles.
                if (isDifferentRectangle(rect)) {
                    drawRectangularWithPaints(canvas, app.gesture.data.GestureState.rectMap.get(app.gesture.data.GestureState.currentKey).get(index), mActivePaint, mLinePaint, false);
                } else {
                    if (GestureState.rectangular != null) {
                        // Points the selection at the stored rectangle at activeIndex.
                        GestureState.rectangular =app.gesture.data.GestureState.rectMap.get(app.gesture.data.GestureState.currentKey).get(GestureState.activeIndex);
                    }
                }
            }


            // The rectangle being dragged appears once GestureHitTest.isRectLongEnough accepts it.
            if (GestureHitTest.isRectLongEnough(mContext, app.gesture.data.GestureState.tempRect)) {
                drawRectangularWithPaints(canvas, app.gesture.data.GestureState.tempRect, mActivePaint, mLinePaint, false);
            }
        }
    }



    /**
     * True when nothing is selected or any of the four coordinates differs, using exact float
     * comparison. Two distinct objects with identical coordinates count as the same shape.
     */
    public final boolean isDifferentCircle(OvalCircle circle) {
        return GestureState.ovalCircle == null || circle.getStartX() != GestureState.ovalCircle.getStartX() || circle.getStartY() != GestureState.ovalCircle.getStartY()
                || circle.getEndX() != GestureState.ovalCircle.getEndX() || circle.getEndY() != GestureState.ovalCircle.getEndY();
    }

    /**
     * Same rule as isDifferentCircle, applied to the selected rectangle's start and end corners.
     */
    public final boolean isDifferentRectangle(Rectangular rectangular) {
        return GestureState.rectangular == null || rectangular.getStartX() != GestureState.rectangular.getStartX() || rectangular.getStartY() != GestureState.rectangular.getStartY()
                || rectangular.getEndX() != GestureState.rectangular.getEndX() || rectangular.getEndY() != GestureState.rectangular.getEndY();
    }

    /**
     * Compares only x and y, so a point is "the same" as the selection whenever it sits at the
     * same position.
     */
    public final boolean isDifferentPoint(CirclePoint point) {
        return GestureState.circlePoint == null || point.getPointX() !=GestureState.circlePoint.getPointX() || point.getPointY() != GestureState.circlePoint.getPointY();
    }

    /**
     * Solid blue dot drawn at the centre of each selection handle.
     */
    public  Paint centerPaint=new Paint();
    /**
     * Half-blue disc drawn under each handle dot, larger by a factor of GestureState.textPadding.
     */
    public  Paint pointPaint=new Paint();

    /**
     * Set together with GestureState.offsetX, both in getDeviceInfo and on every frame.
     */
    public float screenWidth;


    /**
     * Draws the selected line. drawLineWithLabel first draws the normal line and places its label
     * with the shadow fill, then the line is overdrawn in mSelectPaint and each end gets a handle.
     * Each handle is a pointPaint disc of radius strokeSmall*textPadding*density under a
     * centerPaint dot of radius strokeSmall*density.
     */
    public   void drawStraightLine(Canvas  canvas, StraightLine  line) {
        drawLineWithLabel(canvas, line, mShadowPaint, true);
        float lineStartX = MatrixUtil.mirrorX(line.getStartX());
        float lineStartY = MatrixUtil.mirrorY(line.getStartY());
        float lineEndX = MatrixUtil.mirrorX(line.getEndX());
        float lineEndY = MatrixUtil.mirrorY(line.getEndY());
        canvas.drawLine(lineStartX, lineStartY, lineEndX, lineEndY,  mSelectPaint);
        canvas.drawCircle(lineStartX, lineStartY, GestureState.strokeSmall*  GestureState.textPadding*density, pointPaint);
        canvas.drawCircle(lineEndX, lineEndY, GestureState.strokeSmall*  GestureState.textPadding*density, pointPaint);
        canvas.drawCircle(lineStartX, lineStartY, GestureState.strokeSmall*  density, centerPaint);
        canvas.drawCircle(lineEndX, lineEndY, GestureState.strokeSmall*  density, centerPaint);
    }



    /**
     * The mirrored corners are sorted into edges because the start point may lie right of or below
     * the end point. For example, start (300,100) and end (100,250) give left 100, top 100, right
     * 300 and bottom 250.
     */
    public final void drawRectangularShape(Canvas canvas, Rectangular rectangular,Paint paint,  Paint paint2, Boolean active) {

        float rectStartX = rectangular.getStartX();
        float rectStartY = rectangular.getStartY();
        float rectEndX = rectangular.getEndX();
        float rectEndY = rectangular.getEndY();
        rectStartX = MatrixUtil.mirrorX(rectStartX);
        rectStartY = MatrixUtil.mirrorY(rectStartY);
        rectEndX = MatrixUtil.mirrorX(rectEndX);
        rectEndY = MatrixUtil.mirrorY(rectEndY);
        float left;
        float right;
        if (rectStartX > rectEndX) {
            left = rectEndX;
            right = rectStartX;
        } else {
            left = rectStartX;
            right = rectEndX;
        }

        float top;
        float bottom;
        if (rectStartY > rectEndY) {
            top = rectEndY;
            bottom = rectStartY;

        } else {
            top = rectStartY;
            bottom = rectEndY;
        }

        canvas.drawRect(left, top, right, bottom, paint2);
        float ct = rectangular.getCtValue();
        // Label text is drawn only when neither the CT value nor getCenterX() equals
        // Integer.MIN_VALUE. Otherwise a zero-size rect and an empty string are drawn, which leaves
        // nothing visible.
        if (ct != Integer.MIN_VALUE&&rectangular.getCenterX()!=Integer.MIN_VALUE) {
            // Builds two label lines: the first from getCenterX and getCenterY, the second from
            // the CT value, all formatted by NumberFormatter.formatFloat.
            String max = "最大："+NumberFormatter.formatFloat(rectangular.getCenterX())+"  最小："+NumberFormatter.formatFloat(rectangular.getCenterY());
            String avg = "均值："+NumberFormatter.formatFloat(ct);

            Rect ctRect = new Rect();
            // Only the first line is measured, so its width sets the box width. The second line is
            // drawn one text height lower; with a height of 20 it sits 20 below the first
            // baseline.
            mTextPaint.getTextBounds(max, 0, max.length(), ctRect);
            int ctRectWidth = ctRect.width();
            int ctRectHeight = ctRect.height();
            float textCenterX = (left + right) / 2;
            // After sorting, top is never greater than bottom, so this always yields bottom. The
            // label is centred horizontally and placed 50*density below the lower edge.
            float textCenterY = top>bottom?top:bottom;
            float textLabelCenterX = textCenterX;
            float textLabelCenterY = textCenterY + density * 50;
            rotateCanvasBack(canvas, textLabelCenterX, textLabelCenterY);
            // The box spans half the text width plus padding on each side of the centre.
            // Vertically it reaches from one text height above the first baseline to one text
            // height below it, plus padding.
            canvas.drawRect(textLabelCenterX - ctRectWidth / 2 - padding, textLabelCenterY - ctRectHeight - padding, textLabelCenterX + ctRectWidth / 2 + padding, textLabelCenterY + ctRectHeight + padding,  paint);
            // Selected shapes get the blue accent text and unselected shapes the base-color text.
            if (active) {
                canvas.drawText(max, textLabelCenterX - ctRectWidth / 2, textLabelCenterY, mAccentTextPaint);
                canvas.drawText(avg, textLabelCenterX - ctRectWidth / 2, textLabelCenterY + ctRectHeight, mAccentTextPaint);
            } else {
                canvas.drawText(max, textLabelCenterX - ctRectWidth / 2, textLabelCenterY, mTextPaint);
                canvas.drawText(avg, textLabelCenterX - ctRectWidth / 2, textLabelCenterY + ctRectHeight, mTextPaint);
            }
            rotateCanvas(canvas, textLabelCenterX, textLabelCenterY);

        } else {

            // A missing CT value or a missing getCenterX leaves the shape with no label box.
            canvas.drawRect(0, 0, 0, 0,  paint);
            if (active) {
                canvas.drawText("", 0, 0, mAccentTextPaint);

            } else {
                canvas.drawText("", 0, 0, mTextPaint);
            }
        }
    }

    /**
     * The start point and the point held in ovalCenterX/Y are mirrored and sorted into an
     * axis-aligned box, and the ellipse is inscribed in that box.
     */
    public final void drawOvalWithLabel(Canvas canvas, OvalCircle circle, Paint paint, Paint paint2, boolean active) {
        float ovalStartX = circle.getStartX();
        float ovalStartY = circle.getStartY();
        float ovalCenterX = circle.getEndX();
        float ovalCenterY = circle.getEndY();

        ovalStartX = MatrixUtil.mirrorX(ovalStartX);
        ovalStartY = MatrixUtil.mirrorY(ovalStartY);
        ovalCenterX = MatrixUtil.mirrorX(ovalCenterX);
        ovalCenterY = MatrixUtil.mirrorY(ovalCenterY);

        float left;
        float right;
        if (ovalStartX > ovalCenterX) {
            right = ovalStartX;
            left = ovalCenterX;
        } else {
            left = ovalStartX;
            right = ovalCenterX;
        }
        float top;
        float bottom;
        if (ovalStartY > ovalCenterY) {
            bottom = ovalStartY;
            top = ovalCenterY;
        } else {
            top = ovalStartY;
            bottom = ovalCenterY;
        }

        // The edges are truncated to int here, while the area below uses the unrounded floats, so
        // the drawn ellipse can differ from the measured box by under a pixel per edge.
        RectF rectF = new RectF((int) left, (int) top, (int) right, (int) bottom);
        // A full 360-degree sweep with useCenter true fills or strokes the whole ellipse with
        // paint2.
        canvas.drawArc(rectF, 0, 360, true,  paint2);
        float ct = circle.getCtValue();
        // Ellipse area as π·width·height/4. For a 200×100 box this is about 15708, shown with a px
        // suffix in Float's default string form.
        float area=Math.abs(bottom-top)*(float) Math.PI*Math.abs(right-left)/4;
        if (ct != Integer.MIN_VALUE&&circle.getCenterX()!=Integer.MIN_VALUE) {
            // Builds three label lines: the mean to two decimals, Max and Min from
            // getCenterX/getCenterY truncated to int, and then the area.
            String max = "Mean："+NumberFormatter.formatFloatTwoDecimals(ct);
            String min = "Max="+(int)circle.getCenterX()+"  Min="+(int)circle.getCenterY();
            String avg=area+"px";
            Rect ctRect = new Rect();
            // The Max/Min line is measured, so its width sets the box width for all three lines.
            mTextPaint.getTextBounds(min, 0, min.length(), ctRect);
            int ctRectWidth = ctRect.width();
            int ctRectHeight = ctRect.height();
            float textCenterX = (left + right) / 2;
            float textCenterY = top<bottom?bottom:top;
            float textLabelCenterX = textCenterX;
            // The label sits 100*density below the lower edge, twice the rectangle's offset, to
            // leave room for three lines.
            float textLabelCenterY = textCenterY + density * 100;
            rotateCanvasBack(canvas, textLabelCenterX, textLabelCenterY);
            // The box reaches 4*padding above the first line and two text heights plus 4*padding
            // below it. The baselines are at 2*padding above the centre, one height below it, and
            // two heights plus 2*padding below it.
            canvas.drawRect(textLabelCenterX - ctRectWidth / 2 - padding, textLabelCenterY - ctRectHeight - 4*padding,
                    textLabelCenterX + ctRectWidth / 2 + padding, textLabelCenterY + ctRectHeight*2 + 4*padding,  paint);

            if (active) {
                canvas.drawText(max, textLabelCenterX - ctRectWidth / 2, textLabelCenterY-2*padding, mAccentTextPaint);
                canvas.drawText(min, textLabelCenterX - ctRectWidth / 2, textLabelCenterY+ctRectHeight, mAccentTextPaint);
                canvas.drawText(avg, textLabelCenterX - ctRectWidth / 2, textLabelCenterY + ctRectHeight*2+2*padding, mAccentTextPaint);
            } else {
                canvas.drawText(max, textLabelCenterX - ctRectWidth / 2, textLabelCenterY-2*padding, mTextPaint);
                canvas.drawText(min, textLabelCenterX - ctRectWidth / 2, textLabelCenterY+ctRectHeight, mTextPaint);
                canvas.drawText(avg, textLabelCenterX - ctRectWidth / 2, textLabelCenterY + ctRectHeight*2+2*padding, mTextPaint);
            }
            rotateCanvas(canvas, textLabelCenterX, textLabelCenterY);

        }else {
            // Without a CT value or a max, only a zero-size rect is drawn, so just the ellipse is
            // visible.
            canvas.drawRect(0, 0, 0, 0,  paint);
            canvas.drawText("", 0, 0,  mTextPaint);
        }
    }

    public final void drawPointWithLabel(Canvas canvas, CirclePoint item, Paint paint,Boolean active){
        // A point at (0,0) in entity coordinates counts as unset and draws nothing.
        if(item.pointX == 0&& item.pointY == 0){
            return;
        }
        float x=  MatrixUtil.mirrorX(item.getPointX());
        float  y=  MatrixUtil.mirrorY(item.getPointY());
        float ct=item.getCtValue();
        // Two rings in mCirclePaint: an outer ring of radius 24*density and an inner ring of
        // strokeWidth*density. For example, density 2 gives a 48-pixel outer ring.
        canvas.drawCircle(x, y,  density * 4  * 6, mCirclePaint);
        canvas.drawCircle(x, y, GestureState.strokeWidth*  density, mCirclePaint);
        // The label is drawn only when a CT value exists. It shows the value truncated to int, so
        // -12.7 becomes -12.
        if (ct != Integer.MIN_VALUE) {
            String avg = "HU:"+(int)ct;
            Rect ctRect=new Rect();
            mTextPaint.getTextBounds(avg,  0, avg.length(), ctRect);
            int ctRectWidth = ctRect.width();
            int ctRectHeight = ctRect.height();
            float lineCenterX=x;
            // The label is centred on the point's x position and placed 80*density below it.
            float lineCenterY= y+ density*80;
            // The pivot is the point itself, not the label centre, and rotateCanvas below uses the
            // same pivot to restore the transform.
            rotateCanvasBack(canvas,x,y);
            canvas.drawRect(lineCenterX - ctRectWidth / 2 - padding, lineCenterY - ctRectHeight - padding, lineCenterX + ctRectWidth / 2 + padding, lineCenterY + padding,  paint);

            if (active) {
                canvas.drawText(avg, lineCenterX - ctRectWidth / 2, lineCenterY, mAccentTextPaint);

            } else {
                canvas.drawText(avg, lineCenterX - ctRectWidth / 2, lineCenterY, mTextPaint);

            }
            rotateCanvas(canvas,x,y);


        } else {

            canvas.drawRect(0, 0, 0, 0,  paint);
            canvas.drawText("", 0, 0, mTextPaint);
        }
    }
    /**
     * Stores the screen width and height both here and in GestureState.offsetX/offsetY, then sets
     * density from half the display density.
     */
    public final void getDeviceInfo() {     screenWidth = GestureState.offsetX = DeviceUtil.getScreenWidth(mContext);
        screenHeight = GestureState.offsetY = DeviceUtil.getScreenHeight(mContext);
        // refreshPaints, which the constructor calls right after this, recomputes density from the
        // full display density and then halves it.
        float min = DeviceUtil.toDrawScale(DeviceUtil.getDisplayDensity(mContext) / 2);
        this.density = min;
    }

    /**
     * Draws the selected point. drawPointWithLabel draws it with the shadow label fill and accent
     * text, then its rings are overdrawn in mSelectPaint. The (0,0) test is repeated because the
     * early return inside drawPointWithLabel does not end this method.
     */
    public final void drawPoint(Canvas canvas, CirclePoint circlePoint) {
        drawPointWithLabel(canvas, circlePoint, mShadowPaint, true);
        if(circlePoint.pointX == 0&& circlePoint.pointY == 0){
            return;
        }
        float lineStartX = MatrixUtil.mirrorX(circlePoint.getPointX());
        float lineStartY = MatrixUtil.mirrorY(circlePoint.getPointY());

        canvas.drawCircle(lineStartX, lineStartY, density * 4  * 6, mSelectPaint);
        canvas.drawCircle(lineStartX, lineStartY, GestureState.strokeWidth*  density, mSelectPaint);
    }

    /**
     * Draws the selected ellipse with a shadow label, a blue outline and two handles, one at each
     * of the two defining corners.
     */
    public final void drawOvalCircle(Canvas canvas, OvalCircle circle) {
        drawOvalWithLabel(canvas, circle, mShadowPaint, mSelectPaint, true);
        float ovalStartX = circle.getStartX();
        float ovalStartY = circle.getStartY();
        float ovalCenterX = circle.getEndX();
        float ovalCenterY = circle.getEndY();
        ovalStartX = MatrixUtil.mirrorX(ovalStartX);
        ovalStartY = MatrixUtil.mirrorY(ovalStartY);
        ovalCenterX = MatrixUtil.mirrorX(ovalCenterX);
        ovalCenterY = MatrixUtil.mirrorY(ovalCenterY);
        canvas.drawCircle(ovalStartX, ovalStartY, GestureState.strokeSmall*  GestureState.textPadding*density, pointPaint);
        canvas.drawCircle(ovalCenterX, ovalCenterY, GestureState.strokeSmall*  GestureState.textPadding*density, pointPaint);
        canvas.drawCircle(ovalStartX, ovalStartY, GestureState.strokeSmall*  density, centerPaint);
        canvas.drawCircle(ovalCenterX, ovalCenterY, GestureState.strokeSmall*  density, centerPaint);

    }

    public Paint mSelectPaint = new Paint();

    /**
     * Blue stroke, 3*density wide, used for highlighted outlines, arms and rings.
     */
    public final void initSelectPaint() {
        mSelectPaint.setColor(mContext.getResources().getColor(R.color.draw_blue_text));
        mSelectPaint.setStrokeWidth(3 * this.density);
        mSelectPaint.setStyle(Paint.Style.STROKE);
        mSelectPaint.setAntiAlias(true);

    }

    /**
     * Stroke in the base color for the rings of unselected points.
     */
    public final void initCirclePaint() {
        mCirclePaint.setColor(color);
        mCirclePaint.setStrokeWidth(3 * this.density);
        mCirclePaint.setStyle(Paint.Style.STROKE);
        mCirclePaint.setAntiAlias(true);

    }
    /**
     * Text paint in the base color, sized from GestureState.textSize until updateTextColors
     * resizes it on the next frame.
     */
    public final void initTextPaint() {
        this.mTextPaint.setColor(color);
        mTextPaint.setTextSize(GestureState.textSize);
        this.mTextPaint.setAntiAlias(true);
    }

    /**
     * Sets density to toDrawScale(display density)/2 and padding to 5*density before rebuilding
     * the paints, because the init methods read density. For example, a draw scale of 4 gives
     * density 2, padding 10 and strokes 6 wide.
     */
    public final void refreshPaints() {
        float min = DeviceUtil.toDrawScale(DeviceUtil.getDisplayDensity(mContext));
        this.density = min / 2.0f;
        this.padding = density * 5.0f;

        this.initLinePaint();
        this.initSelectPaint();
        this.initCirclePaint();
        this.initCenterPaint();
        this.initPointPaint();
        this.initAccentPaint();
        this.initAccentTextPaint();
        this.initTextPaint();
        // The label fill gets the base color here, but updateTextColors sets it to the grey
        // resource on each frame, and that value is what onDraw uses.
        this.mActivePaint.setColor(color);
        this.mShadowPaint.setColor(mContext.getResources().getColor(R.color.draw_half_gery_bg));
    }

    /**
     * Stroke in the base color for unselected lines, angle arms and rectangle and ellipse
     * outlines.
     */
    public final void initLinePaint() {
        this.mLinePaint.setColor(this.color);
        this.mLinePaint.setStrokeWidth(3 * this.density);
        this.mLinePaint.setStyle(Paint.Style.STROKE);
        this.mLinePaint.setAntiAlias(true);
    }

    public Paint mAccentPaint = new Paint();

    /**
     * Blue stroke paint kept in step with density by updateStrokeWidths.
     */
    public final void initAccentPaint() {
        this.mAccentPaint.setColor(mContext.getResources().getColor(R.color.draw_blue_text));
        this.mAccentPaint.setStrokeWidth(3 * this.density);
        this.mAccentPaint.setStyle(Paint.Style.STROKE);
        this.mAccentPaint.setAntiAlias(true);

    }

    public TextPaint mAccentTextPaint = new TextPaint();

    /**
     * Blue text for the labels of the selected shape, sized from GestureState.textSize at first.
     */
    public final void initAccentTextPaint() {
        this.mAccentTextPaint.setColor(mContext.getResources().getColor(R.color.draw_blue_text));
        mAccentTextPaint.setTextSize(GestureState.textSize);
        this.mAccentTextPaint.setAntiAlias(true);
    }

    /**
     * Re-applies 3*density to the four stroke paints after onDraw changes density. Text paints and
     * handle paints are left as they are.
     */
    public final void updateStrokeWidths() {
        this.mCirclePaint.setStrokeWidth(3 * this.density);
        this.mSelectPaint.setStrokeWidth(3 * this.density);
        this.mLinePaint.setStrokeWidth(3 * this.density);
        this.mAccentPaint.setStrokeWidth(3 * this.density);
    }

    public final void initPointPaint() {
        this.pointPaint.setColor(mContext.getResources().getColor(R.color.draw_half_blue_text));
        this.pointPaint.setAntiAlias(true);

    }
    /**
     * Takes the text size from ScreenUtil.getTextSize for both text paints, then chooses label
     * colors according to that size.
     */
    public final void updateTextColors() {
        int scale =ScreenUtil.getTextSize();
        mTextPaint.setTextSize(scale);
        mAccentTextPaint.setTextSize(scale);
        // Below size 4, text and label fills get color 0, which is fully transparent in Android's
        // ARGB ints, so every label is hidden. A size of 3 hides the labels and 12 shows them.
        if (scale<4) {
            this.mTextPaint.setColor(0);
            this.mAccentTextPaint.setColor(0);
            this.mActivePaint.setColor(0);
            this.mShadowPaint.setColor(0);
        } else {
            this.mTextPaint.setColor(color);
            this.mAccentTextPaint.setColor(mContext.getResources().getColor(R.color.draw_blue_text));
            this.mActivePaint.setColor(mContext.getResources().getColor(R.color.draw_half_gery_bg));
            this.mShadowPaint.setColor( mContext.getResources().getColor(R.color.draw_half_gery_bg));
        }
    }

    /**
     * Solid blue fill for handle centre dots.
     */
    public final void initCenterPaint() {
        this.centerPaint.setColor(mContext.getResources().getColor(R.color.draw_blue_text));
        this.centerPaint.setAntiAlias(true);
    }



    /**
     * Runs once per frame. It refreshes the metrics and paints, draws every stored kind for
     * currentKey, then draws the selection.
     */
    public void onDraw(Canvas canvas) {
            screenWidth = GestureState.offsetX = DeviceUtil.getScreenWidth(mContext);
        screenHeight = GestureState.offsetY = DeviceUtil.getScreenHeight(mContext);
        // Replaces the density set by refreshPaints on each frame. Padding and the stroke widths
        // are then derived from it, so these steps must come before any drawing.
        this.density = ScreenUtil.getScaledHalfWidth(mContext);
        this.padding = density * 5.0f;
        updateStrokeWidths();
        updateTextColors();

        // The draw order sets the stacking: later kinds cover earlier ones, and the selection is
        // drawn last so it sits on top.
        drawStraightLines(canvas);
        drawAngles(canvas);
        drawRectangulars(canvas);
        drawCirclePoints(canvas);
        drawOvalCircles(canvas);
        drawNoteTexts(canvas);
        if (GestureState.showEdit) {
            drawSelected(canvas);
        }
        // Marks currentKey in selectedFlags as true after each frame has been drawn.
        app.gesture.data.GestureState.selectedFlags.put(app.gesture.data.GestureState.currentKey,true);
    }


    /**
     * Strokes the mirrored line with mLinePaint. The label is anchored at the mirrored end point,
     * 50*density below it, and is drawn between the rotation pair.
     */
    public final void drawLineWithLabel(Canvas canvas, StraightLine line, Paint paint, Boolean activeRect) {
        float lineStartX = MatrixUtil.mirrorX(line.getStartX());
        float lineStartY = MatrixUtil.mirrorY(line.getStartY());
        float lineEndX = MatrixUtil.mirrorX(line.getEndX());
        float lineEndY = MatrixUtil.mirrorY(line.getEndY());
        canvas.drawLine(lineStartX, lineStartY, lineEndX, lineEndY,  mLinePaint);
        float lineCenterX = lineEndX;
        float lineCenterY = lineEndY;
        String angle = "";
        Rect ctRect=new Rect();
        mTextPaint.getTextBounds(angle,  0, angle.length(), ctRect);
        int ctRectWidth = ctRect.width();
        int ctRectHeight = ctRect.height();
        rotateCanvasBack(canvas,lineCenterX,lineCenterY);

        if (activeRect) {
            canvas.drawText(angle, lineCenterX, lineCenterY+ density*50, mAccentTextPaint);

        } else {
            canvas.drawText(angle, lineCenterX, lineCenterY+ density*50, mTextPaint);

        }
        rotateCanvas(canvas,lineCenterX,lineCenterY);
    }


    /**
     * Draws the label of an angle. The sweep angle from angleRect is drawn at the mirrored vertex
     * (middleX, middleY), offset 50*density downward, over a background filled with paint.
     */
    public final void drawAngleLabel(Canvas canvas,  AngleRectF angleRect, Angle angle1, Paint paint, Boolean activeRect) {
        RectF angleRectF = angleRect.toRectF();
        float left = angleRectF.left;
        float top = angleRectF.top;
        float right = angleRectF.right;
        float bottom = angleRectF.bottom;
        left = MatrixUtil.mirrorX(left);
        top = MatrixUtil.mirrorY(top);
        right = MatrixUtil.mirrorX(right);
        bottom = MatrixUtil.mirrorY(bottom);
        // The mirrored edges are swapped back into order, because mirroring can leave right less
        // than left or bottom less than top.
        if (right < left) {
            float temp = right;
            right=left;
            left=temp;
        }
        if (bottom < top) {
            float temp = bottom;
            bottom=top;
            top=temp;
        }
         RectF rectF = new RectF(left, top, right, bottom);
        float startAngle = angleRect.getStartAngle();
        float angle = angleRect.getSweepAngle();


         // The sweep angle is formatted to two decimals with a degree sign appended.
         String strAngle=NumberFormatter.formatFloatTwoDecimals(angle)+"°" ;
        Rect ctRect=new Rect();
        mTextPaint.getTextBounds(strAngle,  0, strAngle.length(), ctRect);
        int ctRectWidth = ctRect.width();
        int ctRectHeight = ctRect.height();
        float lineCenterX=MatrixUtil.mirrorX(angle1.middleX);
        float lineCenterY=  MatrixUtil.mirrorY(angle1.middleY);
        float textLabelCenterX=lineCenterX;
        float textLabelCenterY= lineCenterY+ density*50;
        rotateCanvasBack(canvas,lineCenterX,lineCenterY);
        // The box runs from 5*density left of the anchor to the text width plus 10*density right
        // of it, and from one text height above the baseline to 5*density below it.
        canvas.drawRect(textLabelCenterX - 5* density, textLabelCenterY - ctRectHeight , textLabelCenterX + ctRectWidth + 5*2* density, textLabelCenterY + 5* density,  paint);
        if (activeRect) {
            canvas.drawText(strAngle, lineCenterX, lineCenterY+ density*50, mAccentTextPaint);

        } else {
            canvas.drawText(strAngle, lineCenterX, lineCenterY+ density*50, mTextPaint);

        }
        rotateCanvas(canvas,lineCenterX,lineCenterY);
    }

    /**
     * Draws a compact note: a null note draws nothing, and longer text is shortened.
     */
    public final void drawNoteTextBox(Canvas canvas, NoteText noteText, Paint paint) {
        String text = noteText.getNote();
        if (text == null) {
            return;
        }
        Rect ctRect=new Rect();
        // A note longer than five characters becomes its first five characters plus "...", eight
        // characters in total, so the 8 on the next line equals its new length. For example,
        // abcdefg becomes abcde....
        if (text.length() > 5) {
            text = text.substring(0, 5);
            text += "...";

        }
        mTextPaint.getTextBounds(text,  0, text.length() > 5?8:text.length(), ctRect);
        int ctRectWidth = ctRect.width();
        int ctRectHeight = ctRect.height();
        float padding;
        // This local padding hides the field and steps with GestureState.scale: below 0.8 gives 3,
        // above 2 gives 5, and anything else gives 4. A scale of 1.0 therefore gives 4.
        if (GestureState.scale < 0.8) {
            padding = 3;
        } else if (GestureState.scale > 2) {
            padding = 5;
        } else {
            padding = 4;
        }

        float lineCenterX=  MatrixUtil.mirrorX(noteText.getStartX());
        float lineCenterY= MatrixUtil.mirrorY(noteText.getStartY());
        float textLabelCenterX=lineCenterX;
        // The baseline sits one text height below the note's mirrored position, so the text hangs
        // below that point.
        float textLabelCenterY= lineCenterY+ + ctRectHeight;
        rotateCanvasBack(canvas,lineCenterX,lineCenterY);
        canvas.drawRect(textLabelCenterX - padding, textLabelCenterY - ctRectHeight - padding, textLabelCenterX + ctRectWidth + 2*padding, textLabelCenterY + 2*padding,  paint);

        // The baseline is raised by 2 pixels inside the box.
        canvas.drawText(text, textLabelCenterX, textLabelCenterY-2,   mTextPaint);
        rotateCanvas(canvas,lineCenterX,lineCenterY);
    }

    /**
     * Draws the selected note in full, wrapped into lines of ten characters, at most three lines,
     * over a box filled with mShadowPaint.
     */
    public void drawNoteText(Canvas canvas, NoteText noteText) {
        String text = noteText.getNote();
        Rect ctRect=new Rect();
        String shortText;
        // shortText is the first ten characters; its length, at most 10, is the measurement end
        // index below.
        if (text.length() > 10) {
            shortText = text.substring(0, 10);
        } else {
            shortText = text;
        }
        // long notes are measured with a fixed ten-character sample
        mTextPaint.getTextBounds(text.length() > 10 ?"测试文字测试文字测试":shortText,  0, shortText.length(), ctRect);
        int ctRectWidth = ctRect.width();
        int ctRectHeight = ctRect.height();
        float padding;
        if (GestureState.scale < 0.8) {
            padding = 3;
        } else if (GestureState.scale > 2) {
            padding = 5;
        } else {
            padding = 4;
        }
        // Extra margin around the box, truncated to int; density 1.5 gives 3.
        int block=(int)(2*density);

        float lineCenterX=  MatrixUtil.mirrorX(noteText.getStartX());
        float lineCenterY= MatrixUtil.mirrorY(noteText.getStartY());
        float textLabelCenterX=lineCenterX;
        float textLabelCenterY= lineCenterY +  ctRectHeight;
        // A note of 11 to 20 characters takes two lines, characters 0–9 and then the rest, and the
        // box grows by one text height. For example, 15 characters split into 10 and 5.
        if (noteText.getNote().length() > 10&&noteText.getNote().length() <= 20) {
            canvas.drawRect((textLabelCenterX  - padding-block), (textLabelCenterY- block- padding- ctRectHeight ), (textLabelCenterX + ctRectWidth +2*padding+block), (textLabelCenterY +   2*padding+  ctRectHeight+block+padding), mShadowPaint);

            canvas.drawText(text.substring(0, 10), textLabelCenterX, textLabelCenterY-2,   mTextPaint);


            // Continuation lines are placed from the note position at 2 and 3 text heights, each
            // one height below the previous line.
            canvas.drawText(text.substring(10, noteText.getNote().length()), lineCenterX , lineCenterY+   2*ctRectHeight-2,   mTextPaint);

        }  else if (noteText.getNote().length() > 20&&noteText.getNote().length() <= 30) {
            // A note of 21 to 30 characters takes three lines of 10, 10 and the remainder, and the
            // box grows by two text heights.
            canvas.drawRect((textLabelCenterX  - padding-block), ( textLabelCenterY- block - padding  -  ctRectHeight), (textLabelCenterX + ctRectWidth + 2*padding+block), (textLabelCenterY + 2*padding+  2*ctRectHeight+block+padding), mShadowPaint);

            canvas.drawText(text.substring(0, 10), textLabelCenterX, textLabelCenterY-2,   mTextPaint);

            canvas.drawText(text.substring(10, 20), lineCenterX , lineCenterY+   2*ctRectHeight-2,   mTextPaint);
            canvas.drawText(text.substring(20, noteText.getNote().length()), lineCenterX , lineCenterY+   3*ctRectHeight-2,   mTextPaint);

        } else {
            // Notes of ten characters or fewer, and notes longer than thirty, reach this branch
            // and are drawn as a single line of the full text.
            canvas.drawRect((textLabelCenterX  - padding-block), ( textLabelCenterY- block - padding  -   ctRectHeight), (textLabelCenterX + ctRectWidth + 2*padding+block), (textLabelCenterY + 2*padding +block), mShadowPaint);

            canvas.drawText(text, textLabelCenterX, textLabelCenterY-2,   mTextPaint);

        }
    }

    /**
     * Strokes the first arm from start to vertex (middle). The second arm, from vertex to end, is
     * drawn only when GestureHitTest.isAngleValid accepts the angle.
     */
    public final void drawAngle(Canvas canvas, Angle angle) {
        float angleStartX = angle.getStartX();
        float angleStartY = angle.getStartY();
        float angleCenterX = angle.getMiddleX();
        float angleCenterY = angle.getMiddleY();
        float angleEndX = angle.getEndX();
        float angleEndY = angle.getEndY();
        angleStartX = MatrixUtil.mirrorX(angleStartX);
        angleStartY = MatrixUtil.mirrorY(angleStartY);
        angleCenterX = MatrixUtil.mirrorX(angleCenterX);
        angleCenterY = MatrixUtil.mirrorY(angleCenterY);
        angleEndX = MatrixUtil.mirrorX(angleEndX);
        angleEndY = MatrixUtil.mirrorY(angleEndY);
        canvas.drawLine(angleStartX, angleStartY, angleCenterX, angleCenterY,  mLinePaint);
        if(GestureHitTest.isAngleValid(mContext,angle)){
            canvas.drawLine(angleCenterX, angleCenterY, angleEndX, angleEndY,  mLinePaint);
        }



    }



    /**
     * Draws the selected angle. The label gets the shadow fill and accent text, the arms are
     * redrawn in mSelectPaint, and handles go on the start, the vertex and the end.
     */
    public   void drawAngleRect(Canvas canvas, AngleRectF angleRect, Angle angle) {
        drawAngleLabel( canvas,angleRect, angle, mShadowPaint, true);
        float angleStartX = angle.getStartX();
        float angleStartY = angle.getStartY();
        float angleCenterX = angle.getMiddleX();
        float angleCenterY = angle.getMiddleY();
        float angleEndX = angle.getEndX();
        float angleEndY = angle.getEndY();
        angleStartX = MatrixUtil.mirrorX(angleStartX);
        angleStartY = MatrixUtil.mirrorY(angleStartY);
        angleCenterX = MatrixUtil.mirrorX(angleCenterX);
        angleCenterY = MatrixUtil.mirrorY(angleCenterY);
        angleEndX = MatrixUtil.mirrorX(angleEndX);
        angleEndY = MatrixUtil.mirrorY(angleEndY);
        canvas.drawLine(angleStartX, angleStartY, angleCenterX, angleCenterY,  mSelectPaint);
        if(GestureHitTest.isAngleValid(mContext,angle)){
            canvas.drawLine(angleCenterX, angleCenterY, angleEndX, angleEndY,  mSelectPaint);
        }
        // Each handle is a pointPaint disc of radius strokeSmall*textPadding*density with a
        // centerPaint dot of radius strokeSmall*density on top.
        canvas.drawCircle(angleStartX, angleStartY, GestureState.strokeSmall*  GestureState.textPadding*density, pointPaint);
        canvas.drawCircle(angleCenterX, angleCenterY, GestureState.strokeSmall*  GestureState.textPadding*density, pointPaint);
        canvas.drawCircle(angleEndX, angleEndY, GestureState.strokeSmall*  GestureState.textPadding*density, pointPaint);
        canvas.drawCircle(angleStartX, angleStartY, GestureState.strokeSmall*  density, centerPaint);
        canvas.drawCircle(angleCenterX, angleCenterY, GestureState.strokeSmall*  density, centerPaint);
        canvas.drawCircle(angleEndX, angleEndY, GestureState.strokeSmall*  density, centerPaint);

    }

    /**
     * Draws the selected rectangle through drawRectangularWithPaints with the shadow fill and blue
     * outline, then adds handles at all four corners.
     */
    public   void drawRectangular(Canvas canvas, Rectangular rectangular) {
        drawRectangularWithPaints(canvas,rectangular, mShadowPaint,  mSelectPaint, true);
        float rectStartX = rectangular.getStartX();
        float rectStartY = rectangular.getStartY();
        float rectEndX = rectangular.getEndX();
        float rectEndY = rectangular.getEndY();
        rectStartX = MatrixUtil.mirrorX(rectStartX);
        rectStartY = MatrixUtil.mirrorY(rectStartY);
        rectEndX = MatrixUtil.mirrorX(rectEndX);
        rectEndY = MatrixUtil.mirrorY(rectEndY);
        canvas.drawCircle(rectStartX, rectStartY, GestureState.strokeSmall*  GestureState.textPadding*density, pointPaint);
        canvas.drawCircle(rectEndX, rectEndY, GestureState.strokeSmall*  GestureState.textPadding*density, pointPaint);
        // The two remaining corners combine start x with end y and end x with start y. Using the
        // unsorted mirrored values still yields all four corners, whichever way round the
        // rectangle was drawn.
        canvas.drawCircle(rectStartX, rectEndY, GestureState.strokeSmall*  GestureState.textPadding*density, pointPaint);
        canvas.drawCircle(rectEndX, rectStartY, GestureState.strokeSmall*  GestureState.textPadding*density, pointPaint);
        canvas.drawCircle(rectStartX, rectStartY, GestureState.strokeSmall*  density, centerPaint);
        canvas.drawCircle(rectEndX, rectEndY, GestureState.strokeSmall*  density, centerPaint);
        canvas.drawCircle(rectStartX, rectEndY, GestureState.strokeSmall*  density, centerPaint);
        canvas.drawCircle(rectEndX, rectStartY, GestureState.strokeSmall*  density, centerPaint);
    }
}
