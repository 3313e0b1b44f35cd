/*
 * Handles touches for text notes kept in a shared map under `currentKey`, building each note's hit
 * box from text measured with `Paint`. A box starts at the note's start point. Notes of up to 10
 * characters are as wide as their text and one line tall; longer notes take the width of a fixed
 * sample string and two lines (up to 20) or three lines. Down clears the move flag and tests the
 * selected note, each move shifts that note by the gesture delta, and up selects the note under
 * the finger or hands the tap to the tap listener. State lives in static fields of `GestureState`
 * and `GestureHelper`.
 */
package app.gesture.touch;

import app.gesture.core.GestureHelper;
import app.gesture.core.GestureState;
import app.gesture.data.GestureLog;
import app.gesture.data.MatrixUtil;
import app.gesture.core.data.SizeUtil;
import app.gesture.view.GestureView;

import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;

import cn.dravelin.gusture.entity.NoteText;

import java.util.ArrayList;

import static app.gesture.core.GestureHelper.attachPadding;
import static app.gesture.core.GestureHelper.deltaX;
import static app.gesture.core.GestureHelper.deltaY;
import static app.gesture.core.GestureHelper.endX;
import static app.gesture.core.GestureHelper.endY;
import static app.gesture.core.GestureState.activeIndex;
import static app.gesture.core.GestureState.tappedNoteIndex;
import static app.gesture.core.GestureState.editRequested;
import static app.gesture.core.GestureState.movedSinceDown;
import static app.gesture.data.GestureState.currentKey;
import static app.gesture.data.GestureState.noteMap;

public class NoteTextHandler {
    public static String TAG = "O00000o0";

    /**
     * 获取文本的高度
     */
    public static int measureTextHeight(GestureView gestureView){
        // The line height is the bounds height of a two-character sample at `textSizeSmall`,
        // converted through `SizeUtil` with the view's context.
        Paint paint = new Paint();
        Rect bounds = new Rect();
        paint.setTextSize(SizeUtil.unscaleSize(gestureView.getContext(), GestureState.textSizeSmall));
        paint.getTextBounds("测试",0,2,bounds);
        int width = bounds.width();
        int height = bounds.height();
        return height;
    }

    public static float getNoteRight(NoteText noteText){
        float left = noteText.startX;
        // A null note counts as empty, so its width is 0 and the right edge equals the left.
        String text = noteText.note == null ? "" : noteText.note;
        return left + measureTextWidth(text);
    }

    public static float getPlaceholderRight(NoteText noteText){
        float left = noteText.startX;
        return left + measureTextWidth("用于测试数据用于测试");
    }

    public static Boolean selectNoteText(String currentKey, GestureView gestureView){
        ArrayList<NoteText> noteTextList = noteMap.get(currentKey);
        if(noteTextList != null) {
            int selectedIndex = -1;
            for (int i = 0; i < noteTextList.size(); i++) {
                float left = noteTextList.get(i).startX;
                float top = noteTextList.get(i).startY;
                float right;
                int height;
                // The box height is one, two or three measured line heights, chosen by the note's
                // character count.
                if(noteTextList.get(i).getNote().length() <= 10){
                    right = getNoteRight(noteTextList.get(i));
                    height = measureTextHeight(gestureView);
                }else if(noteTextList.get(i).getNote().length() <= 20){
                    right = getPlaceholderRight(noteTextList.get(i));
                    height = measureTextHeight(gestureView) * 2;
                }else{
                    right = getPlaceholderRight(noteTextList.get(i));
                    height = measureTextHeight(gestureView) * 3;
                }
                float bottom = top + height;
                // The box is widened by `attachPadding` on every side with strict bounds, and a
                // later match overwrites an earlier one. Example: a note at (50,50) with text
                // width 40, height 10 and padding 5 accepts x in (45,95) and y in (45,65).
                if (endX > left - attachPadding && endX < right + attachPadding
                        && endY > top - attachPadding && endY < bottom + attachPadding) {
                    selectedIndex = i;
                }
            }
            if (GestureState.noteText != null) {
                // The previously selected note is set back to status 0 before a new one is chosen.
                GestureState.noteText.setStatus(0);
            }
            if (selectedIndex >= 0) {
                if (gestureView.getSelectionListener() != null) {
                    float noteLeft = noteTextList.get(selectedIndex).startX;
                    float noteTop = noteTextList.get(selectedIndex).startY;

                    // The selection is a new note with status 1, built from the entry's position
                    // and text; `moveNote` later writes it back into the list.
                    GestureState.noteText = new NoteText(noteLeft,noteTop,noteTextList.get(selectedIndex).note);
                    GestureState.noteText.setStatus(1);
                    // A second tap on the same note with no move since the down event (movedSinceDown
                    // false) requests editing. Any other tap only remembers the index. An
                    // tappedNoteIndex of -1 means no index is remembered.
                    if (tappedNoteIndex != -1 && tappedNoteIndex == selectedIndex && !movedSinceDown) {
                        editRequested = true;
                        gestureView.getEditListener().onEditRequested();
                    } else {
                        tappedNoteIndex = selectedIndex;
                        editRequested = false;
                    }
                    gestureView.getSelectionListener().onSelect(selectedIndex);
                }
                // Any hit returns true, even with no selection listener, so the caller skips the
                // tap listener.
                return true;
            }
        }
        return false;
    }

    /**
     * 文字处理事件
     */
    public static void onTouchEvent(MotionEvent e, GestureView gestureView){
        float clickX = e.getX();
        float clickY = e.getY();
        float formatX = MatrixUtil.mapX(clickX,gestureView.getSupportMatrix());
        float formatY = MatrixUtil.mapY(clickY,gestureView.getSupportMatrix());
        GestureLog.d(TAG,"EditTextUtils formatX" + formatX + " formatY" + formatY + " clickX" + clickX + " clickY" + clickY);
        if(e.getAction() == MotionEvent.ACTION_DOWN){
            // movedSinceDown is cleared on down and set by any move, so dragging between down and up
            // prevents the edit request.
            movedSinceDown = false;
            GestureHelper.setStartPoint(formatX,formatY);
            GestureHelper.recordDown(e);
            updateSelection(formatX,formatY,gestureView);
        }else if(e.getAction() == MotionEvent.ACTION_MOVE){
            movedSinceDown = true;
            GestureHelper.setEndPoint(formatX,formatY);
            GestureHelper.recordMove(e);
            // `deltaX`/`deltaY` come from `GestureHelper` after `recordMove` and are converted
            // through the matrix before being added to the note.
            moveNote(MatrixUtil.unscaleValue(deltaX, gestureView.getSupportMatrix()), MatrixUtil.unscaleSize(deltaY, gestureView.getSupportMatrix()));
        }else if(e.getAction() == MotionEvent.ACTION_UP){
            GestureHelper.setEndPoint(formatX,formatY);
            // The search uses `endX`/`endY`, just set to the up position; only a tap that hits no
            // note reaches the tap listener.
            if(!selectNoteText(currentKey,gestureView)) {
                if(gestureView.getTapListener()!= null) {
                    gestureView.getTapListener().onTap(clickX, clickY, formatX, formatY);
                }
            }
            // This runs after every up, whether or not a note was hit.
            GestureHelper.resetActiveEntry(noteMap.get(currentKey));
        }
    }

    /**
     * 调用图形事件一样
     */
    public static void updateSelection(float x, float y, GestureView gestureView){
        // Stores 1 for a hit and 0 for a miss; a miss resets the shared gesture state.
        GestureState.selectedIndex = hitTestNote(x,y,gestureView);
        if(GestureState.selectedIndex == 0){
            GestureHelper.resetGestureState();
        }
    }

    /**
     * Applies the `selectNoteText` box rule to the selected note only, testing the given point
     * instead of `endX`/`endY`. It returns 0 when no note is selected.
     */
    public static int hitTestNote(float x, float y, GestureView gestureView){
        float left;
        float right;
        float top;
        float bottom;
        if(GestureState.noteText != null) {
            if(GestureState.noteText.getNote().length() <= 10){
                right = getNoteRight(GestureState.noteText);
                bottom = GestureState.noteText.startY + measureTextHeight(gestureView);
            }else if(GestureState.noteText.getNote().length() <= 20){
                right = getPlaceholderRight(GestureState.noteText);
                bottom = GestureState.noteText.startY + measureTextHeight(gestureView) * 2;
            }else{
                right = getPlaceholderRight(GestureState.noteText);
                bottom = GestureState.noteText.startY + measureTextHeight(gestureView) * 3;
            }
            left = GestureState.noteText.startX;
            top = GestureState.noteText.startY;
            return (x > left - attachPadding && x < right + attachPadding
                    && y > top - attachPadding && y < bottom + attachPadding) ? 1 : 0;
        }else {
            return 0;
        }
    }

    /**
     * 移动文本
     */
    public static void moveNote(float deltaX, float deltaY){
        if(GestureState.noteText != null) {
            int size = noteMap.get(currentKey).size();
            // An `activeIndex` past the end of the key's list leaves it unchanged.
            if(activeIndex > size - 1){
                return;
            }
            // Removing and reinserting at the same index keeps the list order. The deltas add up
            // on the shared selected note across successive moves.
            noteMap.get(currentKey).remove(activeIndex);
            GestureState.noteText.setStatus(1);
            GestureState.noteText.setStartX(GestureState.noteText.startX + deltaX);
            GestureState.noteText.setStartY(GestureState.noteText.startY + deltaY);
            noteMap.get(currentKey).add(activeIndex, GestureState.noteText);
        }
    }

    /**
     * 测量文本的宽度
     */
    public static int measureTextWidth(String text){
        // Width uses `GestureState.textSize` unconverted, while the height measure uses the
        // converted small size.
        Paint paint = new Paint();
        Rect bounds = new Rect();
        paint.setTextSize(GestureState.textSize);
        paint.getTextBounds(text,0,text.length(),bounds);
        int width = bounds.width();
        int height = bounds.height();
        return width;
    }
}
