/*
 * Forwards each click to the static ClickTarget.handler, passing the stored target; the clicked
 * view is ignored.
 */
package app;

import android.view.View;

@SuppressWarnings("checkstyle:JavadocType")
public final class TargetClickListener implements View.OnClickListener {
    private ClickTarget target;

    public TargetClickListener(ClickTarget clickTarget) {
        this.target = clickTarget;
    }

    @Override
    public final void onClick(View view) {
        ClickTarget.handler.onTargetClicked(this.target);
    }
}
