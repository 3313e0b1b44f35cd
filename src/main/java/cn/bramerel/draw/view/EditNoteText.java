/*
 * Builds an editable, multi-line note box placed at a given point over the drawing and sized from
 * the current zoom. Only the six-argument constructor does setup; the shorter ones leave filters,
 * watcher and layout unset. The input connection is wrapped so the finish-composing listener hears
 * each time the keyboard commits composed text, and a focus callback reports focus changes.
 */
package cn.bramerel.draw.view;

import app.draw.DeviceUtil;
import app.gesture.core.GestureState;
import app.gesture.core.data.DisplayUtils;
import app.crop.callback.BooleanCallback;
import app.crop.dialog.AutoHeightTextWatcher;
import app.crop.dialog.EmojiFilter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;
import android.widget.RelativeLayout;

import cn.bramerel.draw.R;

/**
 * 文本编辑框
 *
 */
@SuppressLint("AppCompatCustomView")
public class EditNoteText extends EditText {

    /**
     * mContext and self are set only by the six-argument constructor and stay null otherwise.
     */
    public Context mContext;
    public EditNoteText self;
    public float startX;//起始位置的x坐标
    public float startY;//起始位置的y坐标
    /**
     * Field initializers run before any constructor body, so filter and textWatcher exist for
     * every constructor, but only the six-argument one installs them.
     */
    public InputFilter filter = new EmojiFilter(this);
    public TextWatcher textWatcher = new AutoHeightTextWatcher(this) ;//文本输入处理
    //输入完毕事件监听
    public OnFinishComposingListener finishComposingListener;

    public BooleanCallback focusChangeListener;

    public void setOnFinishComposingListener(OnFinishComposingListener finishComposingListener) {
        this.finishComposingListener = finishComposingListener;
    }

    public EditNoteText(Context context) {
        super(context);
    }

    public EditNoteText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditNoteText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public EditNoteText(Context context, AttributeSet attrs, float left, float top, float startX, float startY) {
        super(context, attrs);
        mContext = context;
        this.startX = startX;
        this.startY = startY;
        self = this;


        // Text size is the small note size times GestureState.scale, which DrawViewer.onDraw
        // updates, truncated to a whole number; e.g. 14 at scale 1.5 gives 21.
        float textSize = (int)(GestureState.textSizeSmall * GestureState.scale);
        Paint p = new Paint();
        Rect r = new Rect();
        p.setTextSize(textSize);
        // Measures a 30-character sample, the same count as the LengthFilter below, so the width
        // is based on the longest note the filters allow.
        p.getTextBounds("测试文字长度文字测试测试文字长度文字测试测试文字长度文字测试", 0, 30, r);
        int width = r.width() + DisplayUtils.dp2px(textSize) * 3 ;
        int height = r.height();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DeviceUtil.dipToPx(mContext,width) / 3, DeviceUtil.dipToPx(mContext, DisplayUtils.getLineHeight(textSize)));
        layoutParams.leftMargin = (int) left;
        layoutParams.topMargin = (int) top;
        // The top margin is moved up by getTopOffset for this text size, converted with dipToPx.
        layoutParams.topMargin -= DeviceUtil.dipToPx(mContext, DisplayUtils.getTopOffset(textSize));
        addTextChangedListener(textWatcher);
        setLayoutParams(layoutParams);
        setTextSize(textSize);//设置字体大小（需要在设置控件宽高前设置控件字体大小）
        // setFilters replaces the whole filter array, so emoji filtering and the 30-character cap
        // must be passed together.
        setFilters(new InputFilter[]{filter,new InputFilter.LengthFilter(30)});//输入过滤器
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundResource(R.drawable.bg_note_editext);//背景
        setSingleLine(false);//控件多行显示
        setCursorVisible(true);//设置光标显示
        setTextColor(getResources().getColor(R.color.white));//控制字体的颜色
        requestFocus();//获取焦点
        setIncludeFontPadding(false);//不包含字体内边距
    }

    public float getStartX() {
        return startX;
    }

    public float getStartY() {
        return startY;
    }

    public BooleanCallback getmOnFocusChangeListener() {
        return focusChangeListener;
    }

    public void setmOnFocusChangeListener(BooleanCallback mOnFocusChangeListener) {
        this.focusChangeListener = mOnFocusChangeListener;
    }

    @Override
    public void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // Runs after the platform has handled the change, passing true on gain and false on loss.
        if (focusChangeListener != null) {
            focusChangeListener.onResult(focused);
        }
    }


    /**
     * 文本输入完成的接口
     */
    public static interface OnFinishComposingListener {
        void onFinishComposing();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection connection = super.onCreateInputConnection(outAttrs);
        // Every call is forwarded to the platform connection; only finishComposingText adds
        // behaviour.
        InputConnectionWrapper wrapper = new ComposingConnection(connection, false);
        return wrapper;
    }

    public class ComposingConnection extends InputConnectionWrapper {

        public ComposingConnection(InputConnection target, boolean mutable) {
            super(target, mutable);
        }

        @Override
        public boolean finishComposingText() {
            // The platform commit runs first and its result is returned unchanged, so the listener
            // fires even when the commit reports false.
            boolean composingText = super.finishComposingText();
            if (getFinishComposingListener(EditNoteText.this) != null) {
                getFinishComposingListener(EditNoteText.this).onFinishComposing();
            }
            return composingText;
        }
    }

    public static OnFinishComposingListener getFinishComposingListener(EditNoteText editNoteText) {
        return editNoteText.finishComposingListener;
    }

    public static Context getContextOf(EditNoteText editNoteText) {
        return editNoteText.mContext;
    }

    public static EditNoteText getSelfOf(EditNoteText editNoteText) {
        return editNoteText.self;
    }

}
