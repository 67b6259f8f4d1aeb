package com.prirero.android.adapters.decoration

import android.content.res.Resources
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.prirero.android.adapters.recyclerviews.BlocksListRecyclerAdapter

/**
 * Gives the rows of a blocks list that show a block (not the progress row) a small margin, so
 * neighbouring cards don't touch.
 */
class CardMarginDecoration(private val adapter: BlocksListRecyclerAdapter) : RecyclerView.ItemDecoration() {

    private val margin = (Resources.getSystem().displayMetrics.density * 4f).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION || position >= adapter.list.size) return
        outRect.top += margin
        outRect.bottom += margin
    }
}
