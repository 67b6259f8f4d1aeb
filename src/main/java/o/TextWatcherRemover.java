package o;

import android.widget.AutoCompleteTextView;

final class TextWatcherRemover implements Runnable
{
    private WatcherHolder watcherHolder;
    private AutoCompleteTextView editText;
    
    TextWatcherRemover(final WatcherHolder watcherHolder, final AutoCompleteTextView editText) {
        this.watcherHolder = watcherHolder;
        this.editText = editText;
    }
    
    @Override
    public final void run() {
        // The holder's watcher is read when this runs, so the watcher it holds at that moment is
        // the one removed.
        this.editText.removeTextChangedListener(this.watcherHolder.textWatcher);
    }
}
