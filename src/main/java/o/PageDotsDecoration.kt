/*
 * Draws page-indicator dots over a RecyclerView, centred horizontally at half its top padding. One
 * gray dot is drawn per page, then a white dot covers the page holding the first visible item. The
 * highlight is found only through a Grid or Linear layout manager.
 */
package o

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint

internal class PageDotsDecoration : androidx.recyclerview.widget.RecyclerView.ItemDecoration() {
    /**
     * Spacing and radius are each 4dp converted to whole pixels.
     */
    private var dotSpacing: Int = (Resources.getSystem().displayMetrics.density * 4f).toInt()
    private val dotRadius: Float = (Resources.getSystem().displayMetrics.density * 4f).toInt().toFloat()
    private val grayPaint: Paint
    private val whitePaint: Paint

    init {
        val strokeWidth = (Resources.getSystem().displayMetrics.density * 1f).toInt().toFloat()
        grayPaint = Paint().apply {
            strokeCap = Paint.Cap.ROUND
            this.strokeWidth = strokeWidth
            style = Paint.Style.FILL
            isAntiAlias = true
            color = Color.GRAY
        }

        whitePaint = Paint().apply {
            strokeCap = Paint.Cap.ROUND
            this.strokeWidth = strokeWidth
            style = Paint.Style.FILL
            isAntiAlias = true
            color = Color.WHITE
        }
    }

    override fun onDrawOver(canvas: Canvas, parent: androidx.recyclerview.widget.RecyclerView, state: androidx.recyclerview.widget.RecyclerView.State) {
        super.onDrawOver(canvas, parent, state)
        val adapter = parent.adapter ?: return

        // The first item has a page of its own, the rest are grouped by four
        val lastIndex = adapter.itemCount - 1
        // For example, 10 items give lastIndex 9 and 9/4 + 1 + 1 = 4 pages: {0}, {1-4}, {5-8},
        // {9}. With no items lastIndex is -1 and the count comes to 0, so nothing is drawn.
        val pageCount = lastIndex / 4 + minOf(1, lastIndex % 4) + 1
        // The total row width is 2·radius per dot plus spacing between dots; the coercion keeps
        // the spacing term from going negative when there are no pages.
        val dotWidth = dotRadius * 2 * pageCount + dotSpacing * (pageCount - 1).coerceAtLeast(0)
        val startX = (parent.width - dotWidth) / 2f
        val y = parent.paddingTop / 2f

        var dotCenter = startX + dotRadius
        val step = dotRadius * 2 + dotSpacing
        for (i in 0 until pageCount) {
            canvas.drawCircle(dotCenter, y, dotRadius, grayPaint)
            dotCenter += step
        }

        val lm = parent.layoutManager
        val firstVisiblePosition = when (lm) {
            is androidx.recyclerview.widget.GridLayoutManager -> lm.findFirstVisibleItemPosition()
            is androidx.recyclerview.widget.LinearLayoutManager -> lm.findFirstVisibleItemPosition()
            else -> return
        }
        // The highlight is skipped when no position is visible or the view for it is not found.
        if (firstVisiblePosition == androidx.recyclerview.widget.RecyclerView.NO_POSITION) return
        parent.layoutManager?.findViewByPosition(firstVisiblePosition) ?: return

        // This uses the same grouping as pageCount, so position 5 gives (5-1)/4 + 1 = 2, the third
        // dot.
        val page = if (firstVisiblePosition == 0) {
            0
        } else (firstVisiblePosition - 1) / 4 + 1
        dotCenter = startX + dotRadius + step * page
        canvas.drawCircle(
            dotCenter,
            y,
            dotRadius,
            whitePaint
        )
    }
}
