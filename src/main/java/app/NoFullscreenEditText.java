/*
 * Keeps the default EditText input connection but clears one bit of the imeOptions it reports to
 * the input method.
 */
package app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

@Deprecated
public class NoFullscreenEditText extends EditText {
    public NoFullscreenEditText(Context context) {
        super(context);
    }

    public NoFullscreenEditText(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public NoFullscreenEditText(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo editorInfo) {
        // super runs first because it fills editorInfo.imeOptions; a bit cleared before that call
        // could be overwritten.
        InputConnection onCreateInputConnection = super.onCreateInputConnection(editorInfo);
        // Clear IME_FLAG_NO_ENTER_ACTION (0x40000000)
        editorInfo.imeOptions &= -1073741825;
        return onCreateInputConnection;
    }
}
