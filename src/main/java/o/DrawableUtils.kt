/*
 * Provides packing of a drawable's intrinsic size and a shared main-looper handler used to
 * schedule drawable runnables.
 */
package o

import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import kotlin.LazyThreadSafetyMode

internal fun Drawable.intrinsicSize(): PackedSize = if (intrinsicWidth >= 0 && intrinsicHeight >= 0) {
  // Width in the high 32 bits, height in the low 32 bits
  PackedSize(
    (intrinsicWidth.toFloat().toBits().toLong() shl 32) or
      (intrinsicHeight.toFloat().toBits().toLong() and 0xffffffffL)
  )
} else {
  // Used when either intrinsic dimension is negative, which means the drawable reports no
  // intrinsic size.
  PackedSize.Unspecified
}

private val handler by lazy(LazyThreadSafetyMode.NONE) {
  Handler(Looper.getMainLooper())
}

internal fun mainHandler(): Handler = handler
