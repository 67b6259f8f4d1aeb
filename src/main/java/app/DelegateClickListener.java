/*
 * Sends every click to the shared dispatcher with the target given at construction, and ignores
 * the clicked view.
 */
package app;

import android.view.View;

public final class DelegateClickListener implements View.OnClickListener {
    private ClickTarget target;

    public DelegateClickListener(ClickTarget delegate) {
        this.target = delegate;
    }

    @Override
    public final void onClick(View view) {
        ClickTarget.dispatcher.dispatch(this.target);
    }
}
