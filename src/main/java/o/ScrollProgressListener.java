/*
 * Feeds RecyclerView scroll events to a ScrollIndicator. State changes become start and stop
 * notifications on the indicator's stateListener, found by comparing each new state with the last
 * one seen. Scroll movements recompute a progress fraction along the indicator's orientation and
 * pass it to setScrollProgress. Progress is skipped when the indicator has no target, is paused,
 * or its container has no children.
 */
package o;

import java.util.ArrayList;
import java.util.List;

public final class ScrollProgressListener extends androidx.recyclerview.widget.RecyclerView.OnScrollListener {
    private List<Object> listeners = new ArrayList<>();
    /**
     * Starts at 0, the idle state, so the first non-idle state reports a start.
     */
    private int scrollState;
    private final ScrollIndicator indicator;

    public ScrollProgressListener(ScrollIndicator indicator) {
        this.scrollState = 0;
        this.indicator = indicator;
    }

    @Override
    public final void onScrollStateChanged(androidx.recyclerview.widget.RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        // state 0 is idle: report only the transitions between idle and scrolling
        if (newState == 0 && scrollState != 0) {

            indicator.stateListener.onScrollStopped();

        } else if (newState != 0 && scrollState == 0) {

            indicator.stateListener.onScrollStarted();
        }
        // The state is stored after notifying so that the next call compares against it. A move
        // between two non-idle states sends no notification.
        scrollState = newState;
    }

    @Override
    public final void onScrolled(androidx.recyclerview.widget.RecyclerView recyclerView, int dx, int dy) {
        ScrollIndicator scrollIndicator = indicator;
        boolean shouldUpdate = false;
        // The target, the pause flag and the container's child count are checked in that order,
        // and all three must pass.
        if (scrollIndicator.target != null) {

            boolean isPaused = indicator.paused;

            if (!isPaused) {
                if (scrollIndicator.container.getChildCount() > 0) {
                    shouldUpdate = true;
                }
            }
        }
        if (shouldUpdate) {
            updateProgress(recyclerView);
        }
    }

    /**
     * Reads its metrics straight from the view, so calling it directly skips the target, pause and
     * child checks that onScrolled applies.
     */
    final void updateProgress(androidx.recyclerview.widget.RecyclerView recyclerView) {
        int computeVerticalScrollOffset;
        int computeVerticalScrollExtent;
        int computeVerticalScrollRange;

        // Orientation 1 selects vertical metrics; any other value selects horizontal ones.
        boolean isVertical = indicator.orientation == 1;
        if (isVertical) {

            computeVerticalScrollOffset = recyclerView.computeVerticalScrollOffset();
            computeVerticalScrollExtent = recyclerView.computeVerticalScrollExtent();
            computeVerticalScrollRange = recyclerView.computeVerticalScrollRange();
        } else {

            computeVerticalScrollOffset = recyclerView.computeHorizontalScrollOffset();
            computeVerticalScrollExtent = recyclerView.computeHorizontalScrollExtent();
            computeVerticalScrollRange = recyclerView.computeHorizontalScrollRange();
        }
        int scrollable = computeVerticalScrollRange - computeVerticalScrollExtent;
        // With range 1000, extent 400 and offset 300, the scrollable distance is 600 and progress
        // is 300/600 = 0.5. When the content fits, so the range is no larger than the extent, the
        // result is 0 and no division by zero or a negative number happens.
        float scroll = scrollable > 0 ? (float) computeVerticalScrollOffset / scrollable : 0f;
        indicator.setScrollProgress(scroll);
        for (Object listener : listeners) {
        }
    }
}
