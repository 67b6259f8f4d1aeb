/*
 * Adds the chosen inset sides to a view's padding and applies it. It then passes the same insets
 * and padding to an optional delegate and returns that delegate's result, or the insets unchanged
 * if there is no delegate.
 */
package o

import android.view.View

class PaddingInsetsListener constructor(
    private val applyBottom: Boolean,
    private val applyStart: Boolean,
    private val applyEnd: Boolean,
    private val delegate: ViewInsetsHelper.InsetsApplier?,
) : ViewInsetsHelper.InsetsApplier {

    override fun onApplyWindowInsets(view: View, insets: InsetsCompat, padding: ViewInsetsHelper.Padding): InsetsCompat {
        if (this.applyBottom) {
            padding.bottom += insets.getBottomInset()
        }
        // With layout direction 1 the sides swap: a start inset of 24 is added to padding.end, not
        // padding.start. Top padding is never changed.
        val isRtl = ViewHelper.getLayoutDirection(view) == 1
        if (this.applyStart) {
            if (isRtl) {
                padding.end = padding.end + insets.getStartInset()
            } else {
                padding.start = padding.start + insets.getStartInset()
            }
        }
        if (this.applyEnd) {
            if (isRtl) {
                padding.start = padding.start + insets.getEndInset()
            } else {
                padding.end = padding.end + insets.getEndInset()
            }
        }
        ViewHelper.setPadding(view, padding.start, padding.top, padding.end, padding.bottom)
        return this.delegate?.onApplyWindowInsets(view, insets, padding) ?: insets
    }

}
