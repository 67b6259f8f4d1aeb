/*
 * Draws an indeterminate progress indicator from two collaborators. A drawing delegate supplies
 * the preferred size and paints the track and indicators. An animator driver supplies
 * per-indicator colors and bounds, and is started or cancelled as visibility changes. The
 * constructor registers this drawable with both.
 */
package o;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Build;

public final class IndeterminateDrawable<S extends ProgressIndicatorSpec> extends DrawableWithAnimatedVisibilityChange {
    IndicatorDrawingDelegate<S> delegate;
    AnimatorDriver<ObjectAnimator> animatorDriver;

    IndeterminateDrawable(Context context, ProgressIndicatorSpec progressIndicatorSpec, IndicatorDrawingDelegate<S> indicatorDrawingDelegate, AnimatorDriver<ObjectAnimator> animatorDriver1) {
        super(context, progressIndicatorSpec);
        delegate = indicatorDrawingDelegate;
        indicatorDrawingDelegate.attachTo(this);
        animatorDriver = animatorDriver1;
        animatorDriver1.registerCallback(this);
    }

    @Override
    final boolean setVisible(boolean close, boolean flag1, boolean flag2) {
        boolean visible = super.setVisible(close, flag1, flag2);
        // A drawable that is not running has its animation cancelled. It is started only when
        // close is true and either flag2 is set or, on API level 21 or lower, the system animator
        // duration scale is above zero.
        if (!isRunning()) {
            animatorDriver.cancelAnimator();
        }
        float scale = AnimatorDurationScale.durationScale(this.context.getContentResolver());
        if (close && (flag2 || (Build.VERSION.SDK_INT <= 21 && scale > 0.0F))) {
            animatorDriver.startAnimator();
        }
        return visible;
    }

    @Override
    public final int getIntrinsicWidth() {
        return delegate.getPreferredWidth();
    }

    @Override
    public final int getIntrinsicHeight() {
        return delegate.getPreferredHeight();
    }

    @Override
    public final void draw(Canvas canvas) {
        Rect rect = new Rect();
        // Nothing is drawn for empty bounds, while hidden, or when the clip is empty. Save and
        // restore keep the delegate's canvas adjustments from affecting later drawing.
        if (!getBounds().isEmpty() && isVisible() && canvas.getClipBounds(rect)) {
            canvas.save();
            delegate.adjustCanvas(canvas, getTrackColor());
            delegate.drawTrack(canvas, paint);
            // indicatorBounds holds two values per indicator, at 2i and 2i+1, so indicator 1 uses
            // entries 2 and 3 together with indicatorColors[1].
            for (int i = 0; i < animatorDriver.indicatorColors.length; i++) {
                delegate.drawIndicator(canvas, paint, animatorDriver.indicatorBounds[i << 1], animatorDriver.indicatorBounds[(i << 1) + 1], animatorDriver.indicatorColors[i]);
            }
            canvas.restore();
        }
    }
}
