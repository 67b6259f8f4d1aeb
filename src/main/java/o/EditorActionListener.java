package o;

import android.text.Editable;
import android.view.KeyEvent;
import android.widget.TextView;

import com.pspdfkit.internal.ce;

/**
 * Handles only the IME Done action (code 6) for a ValueEditText, and returns false for every other
 * action code without doing anything. On Done it passes the text view to ce.c and then reports a
 * value to the listener if one is set. That value is the edit text's defaultValue when getText
 * returns null, otherwise the result of parseValue on the text. It then clears focus and returns
 * true so the action counts as handled.
 */
public final class EditorActionListener implements TextView.OnEditorActionListener {
    private ValueEditText.OnValueSetListener listener;
    private ValueEditText editText;

    public EditorActionListener(ValueEditText valueEditText, ValueEditText.OnValueSetListener onValueSetListener) {
        this.editText = valueEditText;
        this.listener = onValueSetListener;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        boolean z = false;
        ValueEditText editText = this.editText;
        ValueEditText.OnValueSetListener listener = this.listener;
        // 6 is EditorInfo.IME_ACTION_DONE
        if (i == 6) {
            ce.c(textView);
            if (listener != null) {
                Editable text = editText.getText();
                listener.onValueSet(editText, text == null ? editText.defaultValue : editText.parseValue(text.toString()));
            }
            editText.clearFocus();
            z = true;
        }
        return z;
    }
}
