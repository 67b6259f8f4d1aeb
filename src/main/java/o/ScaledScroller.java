/*
 * Scroller whose startScroll multiplies each requested duration by durationScale, truncated to an
 * int.
 */
package o;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public final class ScaledScroller extends Scroller {
    /**
     * The default of 1.0 leaves durations unchanged; for example, 0.5 turns a 250 ms scroll into
     * 125 ms.
     */
    double durationScale = 1.0d;

    public ScaledScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    @Override
    public final void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, (int) (duration * this.durationScale));
    }
}
