/*
 * Redraws a TextView when one of its spans asks to be invalidated. Each request cancels any
 * pending post and posts a single run that sets the view's own text again.
 */
package o;

import android.widget.TextView;

final class RepaintRunnable implements SchedulableSpan.InvalidateCallback, Runnable {
    private Runnable self;

    private TextView textView;

    @Override public final void onInvalidate() {
        this.textView.removeCallbacks(this.self);
        this.textView.post(this.self);
    }

    // Setting the same text again redraws the spans.
    @Override
    public final void run() {
        this.textView.setText(this.textView.getText());
    }

    RepaintRunnable(TextView textView) {
        this.textView = textView;
        this.self = this;
    }
}
