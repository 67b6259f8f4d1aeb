/*
 * Adds swipe gestures to list rows, driven by each row's SwipeAction list. getSwipeDirs chooses
 * the allowed directions and builds each side's background colour and tinted icon the first time
 * they are needed. onChildDraw paints these behind the row as it moves, and onSwiped runs the
 * matching app script. Rows are found through the fragment's list adapter by adapter position.
 * Each side is prepared at most once per callback instance, so the first row that needs a side
 * fixes its colour and icon for all later rows. Pull-to-refresh is turned off during a swipe so
 * the two gestures do not compete.
 */
package com.prirero.android.fragments

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.prirero.android.models.block.SwipeAction
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import java.util.concurrent.atomic.AtomicBoolean
import common.ServiceLocator
import app.ImageLoader as DrawableLoader

/**
 * SimpleCallback(0, 0) allows no drag and no swipe by default, so every swipe direction comes from
 * getSwipeDirs for each row.
 */
class SwipeActionCallback internal constructor(private val fragment: ListNavFragment) : ItemTouchHelper.SimpleCallback(0, 0) {

    /**
     * Pixel sizes are computed once and then cached; at density 2.0 the padding is 16 px and the
     * icon is 96 px.
     */
    private var iconPadding: Int? = null
    private var iconSize: Int? = null 

    /**
     * These are set once by prepareStartAction or prepareEndAction, and onChildDraw skips any side
     * that is still null.
     */
    private var startBackground: ColorDrawable? = null
    /**
     * Icons are assigned only inside the loader callback, so until it fires they stay null and
     * only the background is drawn.
     */
    private var startIcon: Drawable? = null

    private var endBackground: ColorDrawable? = null
    private var endIcon: Drawable? = null

    /**
     * These flags make each side's preparation one-shot, because getAndSet checks and marks the
     * flag in a single step.
     */
    private val endPrepared = AtomicBoolean(false)
    private val startPrepared = AtomicBoolean(false)

    /**
     * Drag flags are 0, so reordering never starts and returning false is enough.
     */
    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        return false
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        super.onSelectedChanged(viewHolder, actionState)
        // Refresh is re-enabled for every state other than swiping, including idle, so a
        // horizontal swipe cannot also trigger pull-to-refresh.
        fragment.navView?.views()?.swipeRefreshLayout?.let {
            it.isEnabled = ItemTouchHelper.ACTION_STATE_SWIPE != actionState
        }
    }

    /**
     * Rows without swipe actions, or with no adapter position, keep the base flags. ANY prepares
     * both sides with one look, RIGHT prepares the start side and LEFT the end side.
     */
    override fun getSwipeDirs(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        // The base flags are 0, so the result depends only on the actions. For example, ANY plus
        // RIGHT gives LEFT|RIGHT, and because the start side was already prepared by ANY, the
        // RIGHT action's colour and icon are ignored.
        var swipeFlags = super.getSwipeDirs(recyclerView, viewHolder)
        val swipeActions = swipeActionsOf(viewHolder)
        if (swipeActions != null) {
            val anyAction = swipeActions.firstOrNull { a -> a.direction == SwipeAction.Direction.ANY }
            if (anyAction != null) {
                swipeFlags = ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
                prepareEndAction(anyAction.backgroundColor, anyAction.icon, anyAction.iconTint)
                prepareStartAction(anyAction.backgroundColor, anyAction.icon, anyAction.iconTint)
            }

            val rightAction = swipeActions.firstOrNull { a -> a.direction == SwipeAction.Direction.RIGHT }
            if (rightAction != null) {
                swipeFlags = swipeFlags or ItemTouchHelper.RIGHT
                prepareStartAction(rightAction.backgroundColor, rightAction.icon, rightAction.iconTint)
            }

            val leftAction = swipeActions.firstOrNull { a -> a.direction == SwipeAction.Direction.LEFT }
            if (leftAction != null) {
                swipeFlags = swipeFlags or ItemTouchHelper.LEFT
                prepareEndAction(leftAction.backgroundColor, leftAction.icon, leftAction.iconTint)
            }
        }
        return swipeFlags
    }

    override fun onChildDraw(c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean) {
        val itemView = viewHolder.itemView

        // Positive dX is a rightward swipe that reveals the start side. A zero dX falls to the end
        // branch and gives a zero-width background.
        if (dX > 0) {
            startBackground?.let { bg ->
                val start = itemView.left
                val top = itemView.top
                val end = itemView.left + dX.toInt()
                val bottom = itemView.bottom
                bg.setBounds(start, top, end, bottom)
                bg.draw(c)
            }
        } else {
            endBackground?.let { bg ->
                val start = itemView.right + dX.toInt()
                val top = itemView.top
                val end = itemView.right
                val bottom = itemView.bottom
                bg.setBounds(start, top, end, bottom)
                bg.draw(c)
            }
        }

        // The padding is computed on the first draw and cached; 8 dp is 24 px at density 3.0.
        val padding = iconPadding ?: (Resources.getSystem().displayMetrics.density * 8).toInt().also { iconPadding = it }

        if (dX > 0) {
            startIcon?.let { i ->
                val left = itemView.left + padding
                val right = left + i.intrinsicWidth
                // This centres the icon vertically: a 200 px row with a 96 px icon gives an offset
                // of 52.
                val verticalPadding = (itemView.bottom - itemView.top - i.intrinsicHeight) / 2
                val top = itemView.top + verticalPadding
                val bottom = top + i.intrinsicHeight

                i.setBounds(left, top, right, bottom)
                i.draw(c)
            }
        } else {
            endIcon?.let { i ->
                val right = itemView.right - padding
                val left = right - i.intrinsicWidth
                val verticalPadding = (itemView.bottom - itemView.top - i.intrinsicHeight) / 2
                val top = itemView.top + verticalPadding
                val bottom = top + i.intrinsicHeight

                i.setBounds(left, top, right, bottom)
                i.draw(c)
            }
        }

        // The backgrounds and icons are drawn on the canvas first, then super moves the row by dX
        // over them.
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // The row is reset before any action is looked up, so this happens even when no action
        // matches.
        fragment.resetPosition(viewHolder)

        val swipeActions = swipeActionsOf(viewHolder)
        if (swipeActions != null) {
            val ui = fragment
            val appScriptsExecutor = ServiceLocator.appScriptsExecutor()
            // An action bound to any direction wins over the directional ones
            val anyAction = swipeActions.firstOrNull { a -> a.direction == SwipeAction.Direction.ANY }
            if (anyAction != null) {
                appScriptsExecutor.executeAppScript(anyAction.action) {
                    ui.onASError.invoke()
                }
                return
            }
            // Any direction other than RIGHT selects the LEFT action.
            val action = if (direction == ItemTouchHelper.RIGHT) {
                swipeActions.firstOrNull { a -> a.direction == SwipeAction.Direction.RIGHT }
            } else {
                swipeActions.firstOrNull { a -> a.direction == SwipeAction.Direction.LEFT }
            }
            if (action != null) {
                // Script failures are reported through the fragment's onASError callback.
                appScriptsExecutor.executeAppScript(action.action) {
                    ui.onASError.invoke()
                }
            }
        }
    }

    private fun swipeActionsOf(viewHolder: RecyclerView.ViewHolder): List<SwipeAction>? {
        // A row with no adapter position yields null, so callers keep the base flags or do
        // nothing.
        val position = viewHolder.absoluteAdapterPosition
        val info = if (RecyclerView.NO_POSITION == position) null else fragment.navView!!.getListAdapter().getVisibleList()[position] as BaseRowInfo?
        return info?.swipeActions
    }

    private fun prepareEndAction(backgroundColor: String, icon: String, iconTint: String) {
        // The side is marked before loading starts, so repeat calls return at once and a load that
        // delivers null is never retried.
        val notPrepared = !endPrepared.getAndSet(true)
        if (notPrepared) {

            // The fallback colour is transparent, so an unusable colour leaves the revealed area
            // blank.
            endBackground = ColorDrawable(fragment.themeHelper.colorOrDefault(backgroundColor, Color.TRANSPARENT))

            val width = iconSize ?: (Resources.getSystem().displayMetrics.density * 48).toInt().also { iconSize = it }
            // Height reuses the cached width, giving a 48 dp square, for example 144 px at density
            // 3.0.
            val height = iconSize ?: (Resources.getSystem().displayMetrics.density * 48).toInt()

            val color = fragment.themeHelper.colorOrDefault(iconTint, Color.WHITE)

            DrawableLoader.loadDrawable(icon,
                    fragment.requireContext(), width, height,
                    object : DrawableLoader.ImageLoadListener() {
                        override fun onLoadingComplete(loadedImage: Drawable?) {
                            super.onLoadingComplete(loadedImage)
                            // The tint is applied before the drawable is stored, so onChildDraw
                            // never draws an untinted icon.
                            loadedImage?.setTint(color)
                            endIcon = loadedImage
                        }
                    }
            )
        }
    }

    // todo: unify with prepareEnd method?
    private fun prepareStartAction(backgroundColor: String, icon: String, iconTint: String) {
        // This uses the same one-shot scheme as prepareEndAction, but writes the start-side
        // fields.
        val notPrepared = !startPrepared.getAndSet(true)
        if (notPrepared) {

            startBackground = ColorDrawable(fragment.themeHelper.colorOrDefault(backgroundColor, Color.TRANSPARENT))

            val width = iconSize ?: (Resources.getSystem().displayMetrics.density * 48).toInt().also { iconSize = it }
            val height = iconSize ?: (Resources.getSystem().displayMetrics.density * 48).toInt()

            val color = fragment.themeHelper.colorOrDefault(iconTint, Color.WHITE)

            DrawableLoader.loadDrawable(icon,
                    fragment.requireContext(), width, height,
                    object : DrawableLoader.ImageLoadListener() {
                        override fun onLoadingComplete(loadedImage: Drawable?) {
                            super.onLoadingComplete(loadedImage)
                            loadedImage?.setTint(color)
                            startIcon = loadedImage
                        }
                    }
            )
        }
    }
}
