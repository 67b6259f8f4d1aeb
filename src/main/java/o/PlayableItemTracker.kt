/*
 * Picks which visible RecyclerView item should play media and moves playback to it. updatePlayback
 * reads the visible position range from the layout manager and finds the first playable holder in
 * that range. It then stops the previous holder and starts the new one. scrollListener runs this
 * each time scrolling goes idle. The current holder is held weakly, and the registry's controller
 * must be set up before any call.
 */
package o

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.NO_POSITION
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import java.lang.ref.WeakReference

class PlayableItemTracker {

    /**
     * Held weakly so a detached holder can be collected; get() then returns null, which counts as
     * having no current item.
     */
    var currentHolderRef: WeakReference<PlayableViewHolder> = WeakReference(null)
    /**
     * Reused buffer for StaggeredGridLayoutManager position queries, created lazily with one slot
     * per span.
     */
    private var spanPositions: IntArray? = null

    fun updatePlayback(view: RecyclerView) {
        val playbackController = PlayerRegistry.current()?.controller
                ?: throw IllegalStateException("You have to setup the repository before accessing it using setup(context) method.")
        // While the controller is locked, the current choice stays unchanged whatever scrolls into
        // view.
        if (playbackController.isLocked) {
            return
        }
        val recyclerLayoutManager = view.layoutManager ?: return
        var firstVisibleIndex = NO_POSITION
        var lastVisibleIndex = NO_POSITION
        // GridLayoutManager extends LinearLayoutManager, so grids also take this branch.
        if (recyclerLayoutManager is LinearLayoutManager) {
            firstVisibleIndex = recyclerLayoutManager.findFirstVisibleItemPosition()
            lastVisibleIndex = recyclerLayoutManager.findLastVisibleItemPosition()
        } else if (recyclerLayoutManager is StaggeredGridLayoutManager) {
            // Only single-span staggered grids are handled; with more spans both indices stay
            // NO_POSITION and the check below returns.
            if (recyclerLayoutManager.spanCount == 1) {
                if (spanPositions == null) {
                    spanPositions = IntArray(recyclerLayoutManager.spanCount)
                }
                spanPositions?.let { spanPositions ->
                    firstVisibleIndex = recyclerLayoutManager.findFirstVisibleItemPositions(spanPositions).firstOrNull() ?: NO_POSITION
                    lastVisibleIndex = recyclerLayoutManager.findLastVisibleItemPositions(spanPositions).firstOrNull() ?: NO_POSITION
                }
            }
        }
        // Returns for an empty list (NO_POSITION is -1), for unsupported layout managers, or for
        // an inverted range.
        if (firstVisibleIndex < 0
                || lastVisibleIndex < 0
                || lastVisibleIndex < firstVisibleIndex) {
            return
        }
        var playableViewHolder: PlayableViewHolder? = null
        var hasMoreToBePlayed = false
        // Scans in order and stops at the first holder whose isPlayable() is true: with positions
        // 3..6 visible and only 5 playable, the result is 5. Positions with no bound holder return
        // null and are skipped.
        for (i in firstVisibleIndex..lastVisibleIndex) {
            val vh = view.findViewHolderForAdapterPosition(i)
            if (vh is PlayableViewHolder) {
                playableViewHolder = vh
                if (vh.isPlayable()) {
                    hasMoreToBePlayed = true
                    break
                }
            }
        }

        // If nothing was playable, drop the last PlayableViewHolder seen so that nothing plays.
        if (!hasMoreToBePlayed) {
            playableViewHolder = null
        }
        // When the choice changes, the old holder is stopped before the new one starts.
        if (currentHolderRef.get() != playableViewHolder) {
            currentHolderRef.get()?.stop()
            currentHolderRef = WeakReference(playableViewHolder)
            currentHolderRef.get()?.start() ?: run {
                // Nothing visible to play: clear the controller's active item.
                val controller = PlayerRegistry.current()?.controller
                        ?: throw IllegalStateException("You have to setup the repository before accessing it using setup(context) method.")
                controller.activeItem = null
                controller.notifyChanged()
            }
        } else if (currentHolderRef.get() == playableViewHolder
                && playableViewHolder != null
                && playableViewHolder.isStopped()) {
            currentHolderRef.get()?.start()
        }
    }

    /**
     * Attach with addOnScrollListener. It updates only on SCROLL_STATE_IDLE, not on every scroll
     * frame, so the first layout needs a direct updatePlayback call.
     */
    val scrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(view: RecyclerView, newState: Int) {
            super.onScrollStateChanged(view, newState)
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                updatePlayback(view)
            }
        }
    }
}
