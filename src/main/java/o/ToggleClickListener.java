/*
 * Click listener that calls show(true) on its target for each click, unless the target is enabled
 * and already showing.
 */
package o;

import android.view.View;

public final class ToggleClickListener implements View.OnClickListener {
    private ShowTarget target;

    public ToggleClickListener(ShowTarget viewToShow) {
        this.target = viewToShow;
    }

    @Override
    public final void onClick(View view) {
        ShowTarget viewToShow = this.target;
        // A disabled target is shown on every click, even when it is already showing.
        if (viewToShow.enabled ? !viewToShow.isShowing() : true) {
            viewToShow.show(true);
        }
    }
}
