package o;

import android.widget.EditText;

final class TextWatcherRemover implements Runnable {
    private TextWatcherHolder baseline;
    private EditText editText;

    TextWatcherRemover(TextWatcherHolder baseline, EditText editText) {
        this.baseline = baseline;
        this.editText = editText;
    }

    @Override
    public final void run() {
        this.editText.removeTextChangedListener(this.baseline.textWatcher);
    }
}
