/*
 * Draws a stroked chevron that points right, not a filled circle. It is sized from the shorter
 * side of its bounds, so it keeps its shape in a wide or tall box.
 */
package o

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

/** A list row's disclosure indicator: a right-pointing chevron in the theme's disclosure colour. */
class ColorCircleDrawable(color: Int) : Drawable() {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.color = color
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
    }

    override fun draw(canvas: Canvas) {
        val b = bounds
        // With 48 by 32 bounds, size is 32, the stroke is 4 wide, and the chevron runs from cx-4
        // to cx+4 across and from cy-8 to cy+8 down.
        val size = minOf(b.width(), b.height()).toFloat()
        paint.strokeWidth = size / 8f
        val cx = b.exactCenterX()
        val cy = b.exactCenterY()
        // The path is rebuilt on each draw, so it always follows the current bounds.
        val path = Path()
        path.moveTo(cx - size / 8f, cy - size / 4f)
        path.lineTo(cx + size / 8f, cy)
        path.lineTo(cx - size / 8f, cy + size / 4f)
        canvas.drawPath(path, paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    /**
     * Translucent because only the stroke is painted and the rest of the bounds stays transparent.
     */
    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
