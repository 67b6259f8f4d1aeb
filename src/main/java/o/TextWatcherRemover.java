/*
 * Runnable that detaches a text watcher from an edit text when run. One constructor takes a
 * WatcherHolder and an AutoCompleteTextView, the other a TextWatcherHolder and any EditText. Each
 * constructor sets only one holder.
 */
package o;

import android.widget.AutoCompleteTextView;
import android.widget.EditText;

final class TextWatcherRemover implements Runnable
{
    private WatcherHolder watcherHolder;
    private TextWatcherHolder baseline;
    private EditText editText;
    
    TextWatcherRemover(final WatcherHolder watcherHolder, final AutoCompleteTextView editText) {
        this.watcherHolder = watcherHolder;
        this.editText = editText;
    }

    TextWatcherRemover(TextWatcherHolder baseline, EditText editText) {
        this.baseline = baseline;
        this.editText = editText;
    }
    
    @Override
    public final void run() {
        // A non-null watcherHolder marks the first constructor; otherwise the baseline set by the
        // second is used.
        if (this.watcherHolder != null) {
            this.editText.removeTextChangedListener(this.watcherHolder.textWatcher);
        } else {
            this.editText.removeTextChangedListener(this.baseline.textWatcher);
        }
    }
}
