/*
 * LinearLayoutManager whose smooth scrolls use DensityScaledScroller, so scroll speed follows
 * screen density.
 */
package o;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SmoothLinearLayoutManager extends LinearLayoutManager {
	public SmoothLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
		super(context, orientation, false);
	}

	@Override
	public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
		// A fresh scroller per request, created from the RecyclerView's context.
		DensityScaledScroller smoothScroller = new DensityScaledScroller(recyclerView.getContext());
		// Target position of the smooth scroll.
		smoothScroller.setTargetPosition(position);
		// startSmoothScroll hands the scroller to the RecyclerView, which runs it toward the
		// target position.
		startSmoothScroll(smoothScroller);
	}
}
