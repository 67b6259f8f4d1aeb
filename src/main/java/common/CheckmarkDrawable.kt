/*
 * Draws a backdrop shape and a three-point check stroke, both centred in the bounds and sized from
 * their shorter side; subclasses change only the backdrop through drawBackground. Both paints are
 * built once from the constructor colours, reused by every draw, and take alpha and colour filter
 * changes together.
 */
package common

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

/**
 * A check mark on a filled circle (a selected item). A null colour draws that part transparent.
 */
open class CheckmarkDrawable(checkmarkColor: Int?, backgroundColor: Int?) : Drawable() {
    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = backgroundColor ?: Color.TRANSPARENT
        style = Paint.Style.FILL
    }
    private val checkPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = checkmarkColor ?: Color.TRANSPARENT
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
    }

    /** The shape behind the check mark. */
    protected open fun drawBackground(canvas: Canvas, cx: Float, cy: Float, size: Float, paint: Paint) {
        canvas.drawCircle(cx, cy, size / 2f, paint)
    }

    override fun draw(canvas: Canvas) {
        val b = bounds
        // The shorter side keeps the mark square in wide bounds: bounds of 100 by 60 give size 60
        // and a circle of radius 30.
        val size = minOf(b.width(), b.height()).toFloat()
        val cx = b.exactCenterX()
        val cy = b.exactCenterY()
        drawBackground(canvas, cx, cy, size, backgroundPaint)
        // For size 60 the stroke is 6 px wide and runs from (cx−15, cy) down to about (cx−4.3,
        // cy+10) and up to (cx+15, cy−10).
        checkPaint.strokeWidth = size / 10f
        val path = Path()
        path.moveTo(cx - size / 4f, cy)
        path.lineTo(cx - size / 14f, cy + size / 6f)
        path.lineTo(cx + size / 4f, cy - size / 6f)
        canvas.drawPath(path, checkPaint)
    }

    override fun setAlpha(alpha: Int) {
        // Sets the alpha of each constructor colour outright rather than scaling it.
        backgroundPaint.alpha = alpha
        checkPaint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        backgroundPaint.colorFilter = colorFilter
        checkPaint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
