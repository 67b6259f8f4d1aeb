package o;

import android.view.View;

/**
 * When the ValueEditText gains focus, this selects its text from the start up to the last
 * occurrence of its suffix; losing focus changes nothing.
 */
public final class SelectValueOnFocusListener implements View.OnFocusChangeListener {
    private ValueEditText editText;

    public SelectValueOnFocusListener(ValueEditText valueEditText) {
        this.editText = valueEditText;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        ValueEditText editText = this.editText;
        if (z) {
            // For example, with text "12 %" and suffix " %", lastIndexOf gives 2, so "12" is
            // selected.
            editText.setSelection(0, editText.getText().toString().lastIndexOf(editText.suffix));
        }
    }
}
