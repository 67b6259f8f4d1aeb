/*
 * Bridges a drawable's callbacks to its painter: invalidation updates painter state, and scheduled
 * runnables go through the main-thread handler.
 */
package o

import android.graphics.drawable.Drawable

internal class DrawableCallback(private val painter: DrawablePainter) : Drawable.Callback {
  override fun invalidateDrawable(d: Drawable) {
    // onDraw reads this counter, so changing it invalidates the drawing.
    painter.invalidateCount.value++
    painter.sizeState.value =
      painter.drawable.intrinsicSize()
  }

  override fun scheduleDrawable(d: Drawable, what: Runnable, at: Long) {
    mainHandler().postAtTime(what, at)
  }

  override fun unscheduleDrawable(d: Drawable, what: Runnable) {
    mainHandler().removeCallbacks(what)
  }
}
