package app

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws one dot per screen-wide page of a horizontally paged RecyclerView at its bottom, the
 * current page's dot opaque. Nothing is drawn while everything fits on one page.
 */
class DotsIndicatorDecoration : RecyclerView.ItemDecoration() {
    private val density = Resources.getSystem().displayMetrics.density
    private val radius = 3f * density
    private val spacing = 12f * density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        val width = parent.width
        if (width <= 0) return
        val range = parent.computeHorizontalScrollRange()
        val pages = (range + width - 1) / width
        if (pages <= 1) return
        val current = ((parent.computeHorizontalScrollOffset() + width / 2) / width).coerceIn(0, pages - 1)
        val totalWidth = (pages - 1) * spacing
        var x = (width - totalWidth) / 2f
        val y = parent.height - spacing
        for (page in 0 until pages) {
            paint.alpha = if (page == current) 255 else 100
            c.drawCircle(x, y, radius, paint)
            x += spacing
        }
    }
}
