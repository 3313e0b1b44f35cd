/*
 * An EditText whose every constructor installs an emoji filter built by EmojiFilterFactory from
 * the given context.
 */
package cn.bramerel.draw.view;

import app.draw.note.listener.EmojiFilterFactory;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.EditText;

@SuppressLint("AppCompatCustomView")
public class NoEmojiEditText extends EditText {

    public NoEmojiEditText(Context context) {
        super(context);
        setupFilters(context);
    }

    public NoEmojiEditText(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setupFilters(context);
    }

    public NoEmojiEditText(Context context, AttributeSet attributeSet, int id) {
        super(context, attributeSet, id);
        setupFilters(context);
    }

    public final void setupFilters(Context context) {
        // setFilters replaces the whole array, so after construction this is the only input
        // filter, even if one was added from layout attributes.
        InputFilter emojiFilter = EmojiFilterFactory.createEmojiFilter(context);
        setFilters(new InputFilter[]{emojiFilter});
    }

}
