/*
 * Draws the icon for one tab from item.resourceId, tinted with tintColor, unless the change mask
 * and the composer show nothing needs redrawing.
 */
package com.prirero.android.attendancescanner.ui

import o.UniversalCaptureFragmentonCreateView11onBackPressed12
import o.aa
import o.qp

internal class DashboardTabIconContent(private val item: PaxListTab, private val tintColor: Long) : Function2<aa, Int, Unit> {
    override fun invoke(composer: aa, changed: Int) {
        // Nothing changed: skip this group
        if ((changed and 0xb) == 2 && composer.isLayoutRequested()) {
            composer.SubSequence()
            return
        }
        // The resource lookup runs first on the same composer, and its result becomes the first
        // argument of the draw call.
        UniversalCaptureFragmentonCreateView11onBackPressed12.native_onBookmarkMouseUpEvent(qp.native_onBookmarkMouseUpEvent(item.resourceId,
                composer, 0), null, null, tintColor, composer, 56, 4)
    }
}
