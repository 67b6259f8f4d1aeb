/*
 * Holds flags and a state provider and supplies static view helpers for insets, tint modes and
 * elevation. applyPaddingInsets installs an InsetsApplier on a view. Each insets pass gives the
 * applier a fresh Padding copied from the padding captured at install time, which the applier may
 * change and apply. If the view is not attached yet, AttachStateListener requests insets when it
 * attaches.
 */
package o

import android.graphics.PorterDuff
import android.view.View
import android.view.ViewParent
import androidx.core.view.ViewCompat as ViewHelper

class ViewInsetsHelper constructor(
    @JvmField val flags: ViewFlags,
    @JvmField val stateProvider: SaveableStateProvider,
) {

    open interface InsetsApplier {

        fun onApplyWindowInsets(view: View, insets: InsetsCompat, padding: Padding): InsetsCompat
    }

    /**
     * Mutable sides handed to appliers during one pass; start and end are relative sides, not left
     * and right.
     */
    class Padding constructor(
        @JvmField var start: Int,
        @JvmField var top: Int,
        @JvmField var end: Int,
        @JvmField var bottom: Int
    ) {

        constructor(padding: Padding) : this(
            padding.start,
            padding.top,
            padding.end,
            padding.bottom
        )

    }

    companion object {

        @JvmStatic
        fun toPorterDuffMode(i: Int, mode: PorterDuff.Mode?): PorterDuff.Mode? {
            // Maps the codes 3, 5, 9, 14, 15 and 16 to SRC_OVER, SRC_IN, SRC_ATOP, MULTIPLY,
            // SCREEN and ADD. Any other code, such as 7, returns mode unchanged, which may be
            // null.
            if (i != 3) {
                if (i != 5) {
                    if (i != 9) {
                        when (i) {
                            14 -> return PorterDuff.Mode.MULTIPLY
                            15 -> return PorterDuff.Mode.SCREEN
                            16 -> return PorterDuff.Mode.ADD
                        }
                    } else {
                        return PorterDuff.Mode.SRC_ATOP
                    }
                } else {
                    return PorterDuff.Mode.SRC_IN
                }
            } else {
                return PorterDuff.Mode.SRC_OVER
            }
            return mode
        }

        @JvmStatic
        fun applyPaddingInsets(view: View, listener: InsetsApplier) {
            // Captured once at install time; later passes do not see padding set on the view since
            // then.
            val initialPadding = Padding(ViewHelper.getPaddingStart(view), view.paddingTop, ViewHelper.getPaddingEnd(view), view.paddingBottom)
            // Each insets pass starts again from the padding the view had initially.
            ViewHelper.setOnApplyWindowInsetsListener(view) { v, windowInsets ->
                listener.onApplyWindowInsets(v, windowInsets, Padding(initialPadding))
            }
            if (ViewHelper.isAttachedToWindow(view)) {
                ViewHelper.requestApplyInsets(view)
            } else {
                view.addOnAttachStateChangeListener(AttachStateListener())
            }
        }

        @JvmStatic
        fun getAccumulatedElevation(view: View): Float {
            var accumulatedElevation = 0.0f
            var viewParent: ViewParent? = view.parent
            // Sums the elevation of every View ancestor, not the view's own. The climb stops at a
            // null or non-View parent, so a view without a View parent returns 0.
            while (viewParent is View) {
                accumulatedElevation += ViewHelper.getElevation(viewParent)
                viewParent = viewParent.parent
            }
            return accumulatedElevation
        }

    }

}
