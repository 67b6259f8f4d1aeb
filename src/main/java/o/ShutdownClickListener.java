/*
 * Click listener that passes the controller it was given at construction to
 * ShutdownController.handleClick on each click; the clicked view itself is ignored.
 */
package o;

import android.view.View;

public final class ShutdownClickListener implements View.OnClickListener {
    private ShutdownController target;

    public ShutdownClickListener(ShutdownController target) {
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        ShutdownController.handleClick(this.target);
    }
}
