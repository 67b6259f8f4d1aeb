package com.prirero.android.adapters.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spaces the items of a blocks list: [horizontal] on the left and right, [vertical] above and
 * below each item, and [bottomSpace] extra below the last item.
 */
class PaddingDecoration(
    private val horizontal: Int,
    private val vertical: Int,
    private val bottomSpace: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val last = (parent.adapter?.itemCount ?: 0) - 1
        val bottom = if (position != RecyclerView.NO_POSITION && position == last) vertical + bottomSpace else vertical
        outRect.set(horizontal, vertical, horizontal, bottom)
    }
}
