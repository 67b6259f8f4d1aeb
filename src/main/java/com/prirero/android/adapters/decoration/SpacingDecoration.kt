/*
 * Spreads the horizontal gap across the columns so that every cell gets the same total inset and
 * all columns end up the same width. Without a GridLayoutManager it uses one column and treats
 * each position as its own row.
 */
package com.prirero.android.adapters.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Even gaps between the cells of a grid (or list): [horizontal] between columns, [vertical]
 * between rows; with [includeEdge] the same gaps also run along the list's outer edges.
 */
class SpacingDecoration(
    private val horizontal: Int,
    private val vertical: Int,
    private val includeEdge: Boolean
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val layoutManager = parent.layoutManager as? GridLayoutManager
        val spanCount = layoutManager?.spanCount ?: 1
        val lookup = layoutManager?.spanSizeLookup
        val column = lookup?.getSpanIndex(position, spanCount) ?: 0
        val row = lookup?.getSpanGroupIndex(position, spanCount) ?: position
        if (includeEdge) {
            // With 3 columns and 30 px, columns 0, 1 and 2 get left/right 30/10, 20/20 and 10/30.
            // Every cell totals 40 px, and each inner gap is 10+20=30 px.
            outRect.left = horizontal - column * horizontal / spanCount
            outRect.right = (column + 1) * horizontal / spanCount
            if (row == 0) outRect.top = vertical
            outRect.bottom = vertical
        } else {
            // With 3 columns and 30 px, columns 0, 1 and 2 get 0/20, 10/10 and 20/0, so no outer
            // margin and 30 px between columns.
            outRect.left = column * horizontal / spanCount
            outRect.right = horizontal - (column + 1) * horizontal / spanCount
            if (row > 0) outRect.top = vertical
        }
    }
}
