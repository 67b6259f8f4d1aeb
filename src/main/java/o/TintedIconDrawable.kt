/*
 * Draws a stroked three-point chevron sized and centred from its bounds, so it scales with
 * whatever size the view gives it.
 */
package o

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

/** An expander's icon: a down-pointing chevron in the theme's colour (black when there is none). */
class TintedIconDrawable(color: Int?) : Drawable() {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.color = color ?: Color.BLACK
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
    }

    override fun draw(canvas: Canvas) {
        val b = bounds
        // The shorter side sets every measure. In 48×48 bounds the stroke is 6, and the path runs
        // from (cx−12, cy−6) down to (cx, cy+6) and back up to (cx+12, cy−6).
        val size = minOf(b.width(), b.height()).toFloat()
        paint.strokeWidth = size / 8f
        val cx = b.exactCenterX()
        val cy = b.exactCenterY()
        val path = Path()
        path.moveTo(cx - size / 4f, cy - size / 8f)
        path.lineTo(cx, cy + size / 8f)
        path.lineTo(cx + size / 4f, cy - size / 8f)
        canvas.drawPath(path, paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    /**
     * Anti-aliased strokes leave partly covered pixels, so the drawable cannot report itself
     * opaque.
     */
    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
