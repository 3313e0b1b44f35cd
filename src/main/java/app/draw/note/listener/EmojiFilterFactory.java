/*
 * Wraps construction of an EmojiInputFilter so callers get a plain InputFilter for a text field.
 */
package app.draw.note.listener;

import android.content.Context;
import android.text.InputFilter;

public class EmojiFilterFactory {
    public static InputFilter createEmojiFilter(Context context) {
        return new EmojiInputFilter(context);
    }
}
