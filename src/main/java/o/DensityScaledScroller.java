/*
 * Smooth scroller whose per-pixel scroll time shrinks as screen density grows.
 */
package o;

import android.content.Context;
import android.util.DisplayMetrics;

final class DensityScaledScroller extends androidx.recyclerview.widget.LinearSmoothScroller {
	DensityScaledScroller(Context context) {
		super(context);
	}

	// Scroll speed depends on the screen density.
	@Override
	public final float calculateSpeedPerPixel(final DisplayMetrics displayMetrics) {
		// For example 160 dpi gives 0.625 ms per pixel, 480 dpi about 0.21.
		return 100.0f / displayMetrics.densityDpi;
	}
}
