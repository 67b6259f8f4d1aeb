/*
 * Snaps a RecyclerView so the chosen child's center lines up with the center of the padded layout
 * area. findSnapView picks the child nearest that center, and calculateDistanceToFinalSnap gives
 * the scroll needed to align it. findTargetSnapPosition picks a position from the children on
 * either side of the center, according to fling direction. Only children whose holder is a
 * SingleTapHolder, or a TargetHolder whose item has enabled false, are considered. The find
 * methods read the RecyclerView stored by attachToRecyclerView with !!, so a non-null view must
 * have been attached first.
 */
package o

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class CenterSnapHelper : BaseSnapHelper() {

    /**
     * Cached by getHelper and rebuilt whenever a different layout manager is passed in.
     */
    private lateinit var helper: LayoutHelper

    /**
     * Stored on attach so the find methods can map child views to their view holders.
     */
    private var recyclerView: RecyclerView? = null


    override fun attachToRecyclerView(recyclerView: RecyclerView?) {
        super.attachToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    /**
     * Only the component on the layout's scroll axis is ever non-zero. The other is always 0.
     */
    override fun calculateDistanceToFinalSnap(layoutManager: RecyclerView.LayoutManager, targetView: View): IntArray {
        val helper = getHelper(layoutManager)
        // Child center minus area center. A child starting at 100 with measurement 200, in an area
        // starting at 0 with total space 600, gives 200 - 300 = -100.
        val startOfView = helper.getDecoratedStart(targetView) + helper.getDecoratedMeasurement(targetView) / 2 -
            (helper.startAfterPadding + helper.totalSpace / 2)
        return if (layoutManager.canScrollHorizontally()) intArrayOf(startOfView, 0) else intArrayOf(0, startOfView)
    }

    override fun findSnapView(layoutManager: RecyclerView.LayoutManager?): View? {
        layoutManager ?: return null

        val childCount = layoutManager.childCount
        if (childCount == 0) {
            return null
        }

        var closestChild: View? = null
        val helper = getHelper(layoutManager)
        // The strict less-than below keeps the earlier child when two are equally far from the
        // center.
        var minDistance = Integer.MAX_VALUE

        val startAfterPadding: Int = helper.startAfterPadding
        val halfTotalSpace = helper.totalSpace / 2

        for (i in 0 until childCount) {
            val child = layoutManager.getChildAt(i)
            child ?: continue

            val viewHolder = this.recyclerView!!.findContainingViewHolder(child)
            if (!isValidHolder(viewHolder)) {
                continue
            }

            val childStart = helper.getDecoratedStart(child)
            val childCenter = childStart + helper.getDecoratedMeasurement(child) / 2
            val center = startAfterPadding + halfTotalSpace
            val absDistanceToCenter = Math.abs(childCenter - center)

            if (absDistanceToCenter < minDistance) {
                minDistance = absDistanceToCenter
                closestChild = child
            }
        }

        return closestChild
    }

    override fun findTargetSnapPosition(layoutManager: RecyclerView.LayoutManager?, velocityX: Int, velocityY: Int): Int {
        layoutManager ?: return RecyclerView.NO_POSITION
        val itemCount = layoutManager.itemCount
        if (itemCount == 0) {
            return RecyclerView.NO_POSITION
        }

        val layoutHelper = getHelper(layoutManager)
        // Left tracks the nearest child centered at or before the area center (largest
        // non-positive distance), right the nearest at or after it (smallest non-negative
        // distance).
        var babyWentLeftViewDistance = Integer.MIN_VALUE
        var babyWentRightViewDistance = Int.MAX_VALUE
        var babyWentLeftView: View? = null
        var babyWentRightView: View? = null

        for (i in 0 until layoutManager.childCount) {
            val child = layoutManager.getChildAt(i)
            child ?: continue

            val viewHolder = recyclerView!!.findContainingViewHolder(child)
            if (!isValidHolder(viewHolder)) continue

            val childStart = layoutHelper.getDecoratedStart(child)
            val childCenter = childStart + layoutHelper.getDecoratedMeasurement(child) / 2
            val start = layoutHelper.startAfterPadding + layoutHelper.totalSpace / 2
            var centerCenterDistance = childCenter - start

            val wentRight = centerCenterDistance >= 0

            // The +1 turns this into a strict greater-than, so ties keep the earlier child. A
            // child exactly at the center becomes a candidate on both sides.
            if (babyWentLeftViewDistance + 1 <= centerCenterDistance && centerCenterDistance <= 0) {
                babyWentLeftViewDistance = centerCenterDistance
                babyWentLeftView = child
            }

            if (wentRight) {
                if (centerCenterDistance < babyWentRightViewDistance) {
                    babyWentRightViewDistance = centerCenterDistance
                    babyWentRightView = child
                }
            }
        }

        // A velocity of zero or less on the scroll axis sets snapRight to 0 and prefers the left
        // candidate; a positive velocity prefers the right one.
        val scrollingRight =
            if (layoutManager.canScrollHorizontally()) velocityX <= 0
            else velocityY <= 0

        val snapRight = if (scrollingRight) 0 else 1

        return if (snapRight != 0 && babyWentRightView != null) {
            layoutManager.getPosition(babyWentRightView)
        } else if (snapRight == 0 && babyWentLeftView != null) {
            layoutManager.getPosition(babyWentLeftView)
        } else {
            // The preferred side has no candidate, so take the other side's child and step one
            // position toward the wanted side; a reversed layout flips the step. For example, in
            // an unreversed layout, wanting right from a left child at position 4 gives 5.
            val targetView = if (snapRight != 0) babyWentLeftView else babyWentRightView
            if (targetView == null) {
                RecyclerView.NO_POSITION
            } else {
                val position = layoutManager.getPosition(targetView)
                val itemsPerDirection = layoutManager.itemCount
                // True when the last item lies in the negative direction, i.e. the layout is reversed
                val lastScrollDirection = (layoutManager as? RecyclerView.SmoothScroller.ScrollVectorProvider)
                    ?.computeScrollVectorForPosition(itemsPerDirection - 1)
                    ?.let { it.x < 0f || it.y < 0f } ?: false

                val jump = if (lastScrollDirection == (snapRight != 0)) -1 else 1
                (position + jump).let {
                    // A step past either end of the adapter gives NO_POSITION.
                    if (it >= 0 && it < itemCount) it else RecyclerView.NO_POSITION
                }
            }
        }
    }

    /**
     * Null holders and all other holder types give false, so the callers skip those children.
     */
    private fun isValidHolder(viewHolder: RecyclerView.ViewHolder?): Boolean {
        val isSingleTap = viewHolder is SingleTapAdapter.SingleTapHolder
        val isEnabled = if (!isSingleTap && viewHolder is TargetAdapter.TargetHolder) {
            viewHolder.item?.enabled == false
        } else false

        return isSingleTap || isEnabled
    }

    private fun getHelper(layoutManager: RecyclerView.LayoutManager): LayoutHelper {
        // isInitialized guards the first call, made before the lateinit field is set.
        if (!::helper.isInitialized || helper.layoutManager != layoutManager) {
            helper = LayoutHelper.createHelper(layoutManager)
        }
        return helper
    }

}
