/*
 * Cleans up a TextView once it leaves the window. It clears its spans' invalidate callbacks,
 * unregisters itself so the cleanup runs only once, and sets the table scheduler tag to null.
 */
package o;

import android.view.View;
import android.widget.TextView;

final class ViewDetachListener implements View.OnAttachStateChangeListener {
    private TextView textView;

    ViewDetachListener(TextView textView) {
        this.textView = textView;
    }

    @Override public final void onViewAttachedToWindow(View v) {
    }

    @Override public final void onViewDetachedFromWindow(View v) {
        MenuSessionBase.clearSpanReferences(this.textView);
        this.textView.removeOnAttachStateChangeListener(this);
        this.textView.setTag(com.prirero.sanofi17.R.id.markwon_tables_scheduler, null);
    }
}
