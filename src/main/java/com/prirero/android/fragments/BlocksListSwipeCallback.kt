/*
 * Gives list rows swipe gestures driven by each row's swipe actions. ItemTouchHelper asks
 * getSwipeDirs which directions a row allows, and that call also picks each side's colour and
 * icon. These are stored in fields that onChildDraw paints under the sliding row. When a swipe
 * completes, onSwiped looks the actions up again and runs the matching app script through the
 * service locator's executor.
 */
package com.prirero.android.fragments

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import com.prirero.android.models.block.MultipleActionBlockData
import com.prirero.android.models.block.SwipeAction

import java.util.concurrent.atomic.AtomicBoolean
import common.ServiceLocator
import app.ImageLoader

/**
 * Both constructor arguments are 0, so no row can be dragged, and only rows with swipe actions
 * gain swipe directions.
 */
class BlocksListSwipeCallback(private val fragment: BlocksListNavFragment) : ItemTouchHelper.SimpleCallback(0, 0) {
    /**
     * rightIcon is painted for a left swipe (dX <= 0) and leftIcon for a right swipe. Each is set
     * only from an image loader callback, so it is null before the first load and keeps its last
     * value until the next load completes.
     */
    var rightIcon: Drawable? = null
    var leftIcon: Drawable? = null
    private var leftBackground: ColorDrawable? = null
    private var rightBackground: ColorDrawable? = null
    /**
     * Per-side guards: getSwipeDirs clears them and the first load on each side sets them.
     */
    private val rightLoading = AtomicBoolean(false)
    private val leftLoading = AtomicBoolean(false)
    /**
     * 8 dp and 48 dp converted with the system display density; at density 2.0 these are 16 px and
     * 96 px.
     */
    private val iconMargin = (Resources.getSystem().displayMetrics.density * 8).toInt()
    private val iconSize = (Resources.getSystem().displayMetrics.density * 48).toInt()

    override fun onSelectedChanged(
        viewHolder: RecyclerView.ViewHolder?,
        actionState: Int,
    ) {
        super.onSelectedChanged(viewHolder, actionState)
        // The nav root view is disabled while a swipe is active and enabled for any other state,
        // such as idle after the swipe ends.
        fragment.navView
            ?.rootView()
            ?.also {
                it.isEnabled = actionState
                    .let { it == ItemTouchHelper.ACTION_STATE_SWIPE }
                    .not()
            }
    }

    override fun onMove(
        view: RecyclerView,
        holder1: RecyclerView.ViewHolder,
        holder2: RecyclerView.ViewHolder,
    ): Boolean {
        // Rejects every move; with zero drag directions, no drag starts anyway.
        return false
    }

    override fun getSwipeDirs(
        view: RecyclerView,
        holder: RecyclerView.ViewHolder,
    ): Int {
        // super returns the constructor's swipe directions, which rows without swipe actions keep.
        return super.getSwipeDirs(view, holder)
            .let { swipable ->
                swipeActionsFor(holder)
                    ?.let { actions ->
                        var dir = swipable
                        // The row being swiped loads its own look.
                        rightLoading.set(false)
                        leftLoading.set(false)
                        // The ANY action is read first. The load guards let only the first call
                        // per side set its look, so with ANY and RIGHT both present, the left
                        // side, which a right swipe uncovers, keeps ANY's colour and icon.
                        actions.firstOrNull { it.direction == SwipeAction.Direction.ANY }
                            ?.also {
                                loadRightBackground(it.backgroundColor, it.icon, it.iconTint)
                                loadLeftBackground(it.backgroundColor, it.icon, it.iconTint)
                                dir = ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
                            }
                        actions.firstOrNull { it.direction == SwipeAction.Direction.RIGHT }
                            ?.also {
                                // A right swipe uncovers the left edge, so RIGHT's look goes to
                                // the left side; ORing keeps any bits ANY already set.
                                loadLeftBackground(it.backgroundColor, it.icon, it.iconTint)
                                dir = dir or ItemTouchHelper.RIGHT
                            }
                        actions.firstOrNull { it.direction == SwipeAction.Direction.LEFT }
                            ?.also {
                                // LEFT's look goes to the right side, which a left swipe uncovers.
                                loadRightBackground(it.backgroundColor, it.icon, it.iconTint)
                                dir = dir or ItemTouchHelper.LEFT
                            }
                        dir
                    } ?: swipable
            }
    }

    override fun onChildDraw(
        canvas: Canvas,
        view: RecyclerView,
        holder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean,
    ) {
        // dX is positive while the row moves right; left, top, right and bottom are the itemView's
        // bounds.
        holder.itemView.run {
            if (dX > 0) {
                leftBackground?.also {
                    // Fills from the row's left edge to the offset: left 0 and dX 120 give 0..120.
                    it.setBounds(left, top, left + dX.toInt(), bottom)
                    it.draw(canvas)
                }
            } else {
                rightBackground?.also {
                    // dX is negative or zero here: right 1080 and dX -200 give 880..1080, and dX 0
                    // gives zero width.
                    it.setBounds(right + dX.toInt(), top, right, bottom)
                    it.draw(canvas)
                }
            }

            if (dX > 0) {
                leftIcon?.also {
                    val iconStart = left + iconMargin
                    // The icon sits at a fixed spot iconMargin in from the edge and is centred
                    // vertically: top 100, bottom 300 and height 48 give 176..224.
                    it.setBounds(iconStart, top + (bottom - top - it.intrinsicHeight) / 2, iconStart + it.intrinsicWidth, top + (bottom - top - it.intrinsicHeight) / 2 + it.intrinsicHeight)
                    it.draw(canvas)
                }
            } else {
                rightIcon?.also {
                    val iconStart = right - iconMargin - it.intrinsicWidth
                    it.setBounds(iconStart, top + (bottom - top - it.intrinsicHeight) / 2, iconStart + it.intrinsicWidth, top + (bottom - top - it.intrinsicHeight) / 2 + it.intrinsicHeight)
                    it.draw(canvas)
                }
            }
        }
        // Called after painting, so super's move of the row by dX happens once the background and
        // icon are on the canvas.
        super.onChildDraw(canvas, view, holder, dX, dY, actionState, isCurrentlyActive)
    }

    override fun onSwiped(
        viewHolder: RecyclerView.ViewHolder,
        direction: Int,
    ) {
        fragment.resetPosition(viewHolder)
        swipeActionsFor(viewHolder)
            ?.also { actions ->
                ServiceLocator.appScriptsExecutor()
                    .also { executor ->
                        actions.firstOrNull { it.direction == SwipeAction.Direction.ANY }
                            ?.also { swipe ->
                                executor.executeAppScript(swipe.action, onError = { fragment.onASError() })
                                // ANY takes priority over the direction: its script runs and
                                // onSwiped returns before RIGHT or LEFT is checked.
                                return
                            }
                        // Any direction other than RIGHT runs the LEFT action, and a missing
                        // action runs nothing.
                        if (direction == ItemTouchHelper.RIGHT) {
                            actions.firstOrNull { it.direction == SwipeAction.Direction.RIGHT }
                                ?.also { swipe ->
                                    executor.executeAppScript(
                                        swipe.action,
                                        onError = { fragment.onASError() },
                                    )
                                }
                        } else {
                            actions.firstOrNull { it.direction == SwipeAction.Direction.LEFT }
                                ?.also { swipe ->
                                    executor.executeAppScript(
                                        swipe.action,
                                        onError = { fragment.onASError() },
                                    )
                                }
                        }
                    }
            }
    }

    private fun swipeActionsFor(holder: RecyclerView.ViewHolder): List<SwipeAction>? {
        val info = when {
            // NO_POSITION means the holder has no adapter position now, so it gets no actions
            // instead of an index of -1.
            RecyclerView.NO_POSITION == holder.absoluteAdapterPosition -> null

            else -> fragment.adapter.list[holder.absoluteAdapterPosition]
        }
        // Only MultipleActionBlockData carries swipe actions; other or null embedded data yields
        // null.
        return info?.embeddedBlockData?.let {
            when (it) {
                is MultipleActionBlockData -> it.swipeActions
                else -> null
            }
        }
    }

    private fun loadRightBackground(
        backgroundColor: String?,
        icon: String?,
        iconTint: String?,
    ) {
        // Only the first call of each getSwipeDirs loads. Later calls from the same getSwipeDirs
        // return here.
        if (rightLoading.getAndSet(true)) return
        // Transparent is the background fallback and white the tint fallback passed to
        // colorOrDefault.
        rightBackground = ColorDrawable(fragment.themeHelper.colorOrDefault(backgroundColor, Color.TRANSPARENT))
        val tint = fragment.themeHelper.colorOrDefault(iconTint, Color.WHITE)

        // The icon arrives asynchronously; until then only the background is drawn.
        ImageLoader.loadDrawable(icon, fragment.requireContext(), iconSize, iconSize,
            object : ImageLoader.ImageLoadListener() {
                // May run after a later getSwipeDirs call; a null image clears the icon so none is
                // drawn.
                override fun onLoadingComplete(loadedImage: Drawable?) {
                    super.onLoadingComplete(loadedImage)
                    loadedImage?.setTint(tint)
                    rightIcon = loadedImage
                }
            }
        )
    }

    private fun loadLeftBackground(
        backgroundColor: String?,
        icon: String?,
        iconTint: String?,
    ) {
        // getAndSet returns the old value, so the first call after the guard is cleared sees false
        // and loads, and later calls see true and return.
        if (leftLoading.getAndSet(true)) return
        leftBackground = ColorDrawable(fragment.themeHelper.colorOrDefault(backgroundColor, Color.TRANSPARENT))
        val tint = fragment.themeHelper.colorOrDefault(iconTint, Color.WHITE)

        // The icon arrives asynchronously; until then only the background is drawn.
        ImageLoader.loadDrawable(icon, fragment.requireContext(), iconSize, iconSize,
            object : ImageLoader.ImageLoadListener() {
                // Tints with the colour captured when the load started, then publishes the icon
                // for onChildDraw.
                override fun onLoadingComplete(loadedImage: Drawable?) {
                    super.onLoadingComplete(loadedImage)
                    loadedImage?.setTint(tint)
                    leftIcon = loadedImage
                }
            }
        )
    }
}
