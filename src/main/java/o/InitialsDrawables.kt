package o

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

/**
 * Avatar placeholders for users without a photo: the initials of the name on a round background
 * whose colour follows from the name, so a user keeps the same colour everywhere.
 */
object InitialsDrawables {

    private val backgrounds = intArrayOf(
        Color.parseColor("#5C6BC0"), Color.parseColor("#26A69A"), Color.parseColor("#EF5350"),
        Color.parseColor("#AB47BC"), Color.parseColor("#FFA726"), Color.parseColor("#42A5F5")
    )

    /** The initials of [name]: the first letters of its first and last word, upper case. */
    fun initialsOf(name: String): String {
        val words = name.trim().split(Regex("\\s+")).filter { it.isNotEmpty() }
        return when {
            words.isEmpty() -> ""
            words.size == 1 -> words[0].take(1).uppercase()
            else -> (words.first().take(1) + words.last().take(1)).uppercase()
        }
    }

    /** A drawable showing the initials of [name]. */
    fun fromName(name: String): Drawable =
        InitialsDrawable(initialsOf(name), backgrounds[Math.floorMod(name.trim().hashCode(), backgrounds.size)])

    /** A drawable showing [initials] as they are (see [initialsOf]). */
    fun drawableFor(initials: String): Drawable =
        InitialsDrawable(initials, backgrounds[Math.floorMod(initials.hashCode(), backgrounds.size)])

    private class InitialsDrawable(private val initials: String, color: Int) : Drawable() {
        private val circle = Paint(Paint.ANTI_ALIAS_FLAG).apply { this.color = color }
        private val text = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            this.color = Color.WHITE
            textAlign = Paint.Align.CENTER
        }

        override fun draw(canvas: Canvas) {
            val b = bounds
            val radius = Math.min(b.width(), b.height()) / 2f
            canvas.drawCircle(b.exactCenterX(), b.exactCenterY(), radius, circle)
            text.textSize = radius * 0.8f
            val baseline = b.exactCenterY() - (text.descent() + text.ascent()) / 2f
            canvas.drawText(initials, b.exactCenterX(), baseline, text)
        }

        override fun setAlpha(alpha: Int) {
            circle.alpha = alpha
            text.alpha = alpha
            invalidateSelf()
        }

        override fun setColorFilter(colorFilter: ColorFilter?) {
            circle.colorFilter = colorFilter
            text.colorFilter = colorFilter
            invalidateSelf()
        }

        @Deprecated("Deprecated in Java")
        override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
    }
}
