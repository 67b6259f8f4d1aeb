/*
 * Reserves a gap below each block row except the last and paints the divider into that gap. The
 * gap is made in getItemOffsets and filled in onDraw, and both use hasDivider, so space and
 * drawing always agree.
 */
package com.prirero.android.adapters.decoration

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.prirero.android.adapters.recyclerviews.BlocksListRecyclerAdapter
import com.prirero.android.models.navdoc.BlocksListNavDoc

/**
 * Draws the nav doc's list divider (its colour and height in dp) below every block row but the
 * last.
 */
class DividerDecoration(
    private val adapter: BlocksListRecyclerAdapter,
    divider: BlocksListNavDoc.ListDivider
) : RecyclerView.ItemDecoration() {

    /**
     * Converts the divider height from dp to pixels and truncates; at density 2.5 a height of 1
     * gives 2.5, so 2 px.
     */
    private val height = (Resources.getSystem().displayMetrics.density * divider.height).toInt()
    private val paint = Paint().apply {
        // A colour string that parseColor rejects falls back to light grey instead of failing.
        color = try {
            Color.parseColor(divider.color)
        } catch (e: RuntimeException) {
            Color.LTGRAY
        }
        style = Paint.Style.FILL
    }

    /**
     * Excludes the last block and the progress row; with 3 blocks, positions 0 and 1 get a
     * divider. An empty list gives a limit of -1, so no row gets one.
     */
    private fun hasDivider(position: Int) =
        position != RecyclerView.NO_POSITION && position < adapter.list.size - 1

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (hasDivider(parent.getChildAdapterPosition(view))) {
            outRect.bottom += height
        }
    }

    /**
     * Each divider is painted from the child's bottom edge down through the height reserved in
     * getItemOffsets.
     */
    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (!hasDivider(parent.getChildAdapterPosition(child))) continue
            val top = child.bottom.toFloat()
            c.drawRect(child.left.toFloat(), top, child.right.toFloat(), top + height, paint)
        }
    }
}
