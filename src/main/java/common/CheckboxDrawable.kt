package common

import android.graphics.Canvas
import android.graphics.Paint

/** A check mark on a filled rounded square (a ticked check box). */
class CheckboxDrawable(checkmarkColor: Int?, backgroundColor: Int?) : CheckmarkDrawable(checkmarkColor, backgroundColor) {
    override fun drawBackground(canvas: Canvas, cx: Float, cy: Float, size: Float, paint: Paint) {
        val half = size / 2f
        canvas.drawRoundRect(cx - half, cy - half, cx + half, cy + half, size / 6f, size / 6f, paint)
    }
}
