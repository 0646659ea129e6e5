/*
 * Search field whose two-argument setText replaces the text while the given watcher is detached,
 * so a restored query doesn't reach that watcher; other listeners still see the change.
 */
package android.mysalesteam.ru.ordermodule.custom_view;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The search field: its text can be restored without telling the search watcher.
 */
public class SearchEditText extends AppCompatEditText {

    public SearchEditText(Context context) {
        super(context);
    }

    public SearchEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setText(TextWatcher watcher, CharSequence text) {
        removeTextChangedListener(watcher);
        setText(text);
        // Puts the cursor after the new text, e.g. after "milk" it sits at 4.
        setSelection(length());
        addTextChangedListener(watcher);
    }
}
