/*
 * Draws an Android drawable through the painter interface, tying its callback, visibility and
 * animation to whether the painter is remembered. Remembering installs a DrawableCallback and
 * starts animatable drawables, and forgetting or abandoning reverses this. The callback's
 * invalidations change invalidateCount and sizeState, which onDraw and intrinsicSize read.
 */
package o

import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.View
import androidx.compose.ui.unit.LayoutDirection
import kotlin.math.roundToInt

/**
 * A [Painter] which draws an Android [Drawable].
 */
internal class DrawablePainter(drawable: Drawable) : Painter(), RememberObserver {

  internal val drawable: Drawable = drawable

  internal val invalidateCount = mutableStateOf(0, null)
  internal val sizeState = mutableStateOf(
    drawable.intrinsicSize(), null
  )

  /**
   * Created lazily on the first remember and then reused, so the same callback object is attached
   * every time.
   */
  private val callback: Lazy<DrawableCallback> = lazy { DrawableCallback(this) }

  override val intrinsicSize: PackedSize
    get() = sizeState.value

  init {
    // Negative intrinsic dimensions mean the drawable has no intrinsic size, so bounds stay unset
    // until onDraw sets them from the draw size.
    if (drawable.intrinsicWidth >= 0 && drawable.intrinsicHeight >= 0) {
      drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
    }
  }

  override fun onRemembered() {
    drawable.callback = callback.value
    drawable.setVisible(true, true)
    if (drawable is Animatable) drawable.start()
  }

  override fun onForgotten() = onAbandoned()

  override fun onAbandoned() {
    if (drawable is Animatable) drawable.stop()
    drawable.setVisible(false, false)
    drawable.callback = null
  }

  override fun applyAlpha(alpha: Float): Boolean {
    // Maps alpha from 0..1 to 0..255; for example, 0.5 gives 127.5, which rounds to 128.
    drawable.alpha = (alpha * 255).roundToInt().coerceIn(0, 255)
    return true
  }

  override fun applyColorFilter(colorFilter: ColorFilterHolder?): Boolean {
    drawable.colorFilter = colorFilter?.nativeFilter
    return true
  }

  override fun applyLayoutDirection(layoutDirection: LayoutDirection): Boolean {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      drawable.setLayoutDirection(
        when (layoutDirection) {
          LayoutDirection.Ltr -> View.LAYOUT_DIRECTION_LTR
          LayoutDirection.Rtl -> View.LAYOUT_DIRECTION_RTL
        }
      )
    } else {
      // Before API 23 the direction is not applied, so false reports it as unhandled.
      false
    }
  }

  override fun SelectionDrawer.onDraw() {
    val canvas = drawContext.canvas

    // Need to read state so that we invalidate
    invalidateCount.value

    drawable.setBounds(0, 0, size.width.roundToInt(), size.height.roundToInt())

    // Save the canvas before drawing and restore it afterwards
    try {
      canvas.save()
      drawable.draw(canvas.nativeCanvas)
    } finally {
      canvas.restore()
    }
  }
}
