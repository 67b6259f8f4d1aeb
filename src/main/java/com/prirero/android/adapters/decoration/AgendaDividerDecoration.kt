/*
 * Reserves space above each row of an AgendaDayRecyclerAdapter list and draws a horizontal divider
 * there. The row whose id equals findCurrentOrNextSessionId gets a different, wider drawable.
 * getItemOffsets sizes the gap and onDrawOver paints over the children into it. Lists backed by
 * any other adapter get neither offsets nor dividers.
 */
package com.prirero.android.adapters.decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.NO_POSITION
import com.prirero.android.adapters.recyclerviews.AgendaDayRecyclerAdapter
import com.prirero.sanofi17.R
import kotlin.math.roundToInt
import common.ColorResolver

class AgendaDividerDecoration(context: Context) : RecyclerView.ItemDecoration() {
    private val divider: Drawable
    private val dividerCurrentSession: Drawable
    private val bounds = Rect()
    private val leftMargin: Int
    private val bulletSize: Int

    init {
        // The !! makes construction throw if either drawable cannot be resolved.
        divider = ColorResolver.getDrawable(context, R.drawable.divider_line_agenda)!!
        dividerCurrentSession = ColorResolver.getDrawable(context, R.drawable.divider_line_agenda_current)!!
        leftMargin = context.resources.getDimension(R.dimen.activity_action_bg_height).roundToInt()
        // The current-session drawable starts bulletSize further left than the plain divider.
        bulletSize = dividerCurrentSession.intrinsicHeight
    }

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(canvas, parent, state)

        val adapter = parent.adapter
        // don't bother continuing if not the adapter we expect
        if (adapter !is AgendaDayRecyclerAdapter) return

        canvas.save()

        var left: Int
        val right: Int

        if (parent.clipToPadding) {
            // Example: paddingLeft 48, leftMargin 16 and bulletSize 12 give left 32. The clip then
            // starts at 20, so the wider drawable is not cut off.
            left = parent.paddingLeft - leftMargin
            right = parent.width - parent.paddingRight

            canvas.clipRect(left - bulletSize, parent.paddingTop, right,
                    parent.height - parent.paddingBottom)
        } else {
            left = leftMargin
            right = parent.width
        }
        val childCount = parent.childCount

        // Looked up once per pass, before the loop.
        val currentOrNextSessionId = findCurrentOrNextSessionId(adapter)
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            parent.getDecoratedBoundsWithMargins(child, bounds)
            val itemPosition = parent.getChildAdapterPosition(child)
            // NO_POSITION of -1 is returned when the child is invalid
            if (itemPosition == NO_POSITION) continue

            // Rows in the middle of an animation move by translationY, so adding it keeps each
            // divider attached to its row. Each drawable extends downward from this edge by its
            // intrinsic height.
            val bottom = bounds.top + child.translationY.roundToInt()

            val peek = adapter.peek(itemPosition)
            if (currentOrNextSessionId == peek?.id) {
                val top = bottom + dividerCurrentSession.intrinsicHeight
                dividerCurrentSession.setBounds(left - bulletSize, bottom, right, top)
                dividerCurrentSession.draw(canvas)
            } else {
                val top = bottom + divider.intrinsicHeight
                divider.setBounds(left, bottom, right, top)
                divider.draw(canvas)
            }
        }

        // Undoes the clip set above.
        canvas.restore()
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // The default call zeroes outRect, so rows with an invalid position keep no gap.
        super.getItemOffsets(outRect, view, parent, state)
        val adapter = parent.adapter
        // don't bother continuing if not the adapter we expect
        if (adapter !is AgendaDayRecyclerAdapter) return

        val position = parent.getChildAdapterPosition(view)
        val currentOrNextSessionId = findCurrentOrNextSessionId(adapter)
        // NO_POSITION of -1 is returned when the child is invalid
        if (position != NO_POSITION) {
            val agendaItem = adapter.peek(position)
            if (currentOrNextSessionId == agendaItem?.id) {
                // Only half the height is reserved, so the drawable, drawn at full height, covers
                // the row below by the other half. For example, a 20px drawable reserves 10px.
                outRect.set(0, dividerCurrentSession.intrinsicHeight / 2, 0, 0)
            } else {
                outRect.set(0, divider.intrinsicHeight, 0, 0)
            }
        }
    }
}
