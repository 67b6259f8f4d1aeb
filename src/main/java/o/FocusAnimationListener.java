/*
 * Mirrors an animation's running state into the focus view's animating flag, so autofocus results
 * arriving mid-animation are deferred.
 */
package o;

import android.view.animation.Animation;

final class FocusAnimationListener implements Animation.AnimationListener {
    private FocusIndicatorView view;

    FocusAnimationListener(FocusIndicatorView focusIndicatorView) {
        this.view = focusIndicatorView;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        this.view.animating = true;
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // A result that arrived while animating set restartPending; it is served here 100 ms after
        // the end, then cleared.
        this.view.animating = false;
        if (this.view.restartPending) {
            this.view.postDelayed(new FocusIndicatorRunnable(this.view), 100);
            this.view.restartPending = false;
        }
    }
}
