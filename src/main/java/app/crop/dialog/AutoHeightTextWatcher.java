/*
 * Resizes the wrapped note text field whenever its content changes. The new height is one, two or
 * three text lines, chosen from the current character count.
 */
package app.crop.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.ViewGroup;

import app.draw.DeviceUtil;
import app.gesture.core.GestureState;
import app.gesture.core.data.DisplayUtils;

import cn.bramerel.draw.view.EditNoteText;

public class AutoHeightTextWatcher implements TextWatcher {

    public final EditNoteText editText;

    public AutoHeightTextWatcher(EditNoteText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        ViewGroup.LayoutParams layoutParams = EditNoteText.getSelfOf(this.editText).getLayoutParams();
        // The font size is the small text size times the current scale, truncated to a whole
        // number before its line height is looked up.
        float size = (int) (GestureState.textSizeSmall * GestureState.scale);
        // The length counts the whole text, not just the change. For example, 25 characters give
        // three lines, 15 give two, and 10 or fewer give one.
        if (s.toString().length() > 20) {
            // 文字换行至三行
            layoutParams.height = DeviceUtil.dipToPx(EditNoteText.getContextOf(this.editText), DisplayUtils.getLineHeight(size)) * 3;
            EditNoteText.getSelfOf(this.editText).setLayoutParams(layoutParams);
        } else if (s.toString().length() > 10) {
            // 文字换行至两行
            layoutParams.height = DeviceUtil.dipToPx(EditNoteText.getContextOf(this.editText), DisplayUtils.getLineHeight(size)) * 2;
            EditNoteText.getSelfOf(this.editText).setLayoutParams(layoutParams);

        } else {
            // The height is set again on every change, so deleting text shrinks the field back
            // down.
            layoutParams.height = DeviceUtil.dipToPx(EditNoteText.getContextOf(this.editText), DisplayUtils.getLineHeight(size));
            EditNoteText.getSelfOf(this.editText).setLayoutParams(layoutParams);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

}
