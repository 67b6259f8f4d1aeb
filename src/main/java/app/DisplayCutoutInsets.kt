/*
 * Exposes each safe inset of a DisplayCutout, the pixel distance from that screen edge that keeps
 * content clear of the cutout.
 */
package app

import android.view.DisplayCutout

object DisplayCutoutInsets {
    fun left(displayCutout: DisplayCutout) = displayCutout.safeInsetLeft
    fun top(displayCutout: DisplayCutout) = displayCutout.safeInsetTop
    fun right(displayCutout: DisplayCutout) = displayCutout.safeInsetRight
    fun bottom(displayCutout: DisplayCutout) = displayCutout.safeInsetBottom
}
