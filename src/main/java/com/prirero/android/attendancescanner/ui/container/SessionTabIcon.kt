/*
 * Draws a tab's icon, loaded from tab.resourceId and tinted with eventPrimary.
 */
package com.prirero.android.attendancescanner.ui.container

import com.prirero.android.attendancescanner.ui.SessionScannerTab
import o.UniversalCaptureFragmentonCreateView11onBackPressed12
import o.aa
import o.qp

/**
 * Icon of a tab, tinted with the event's primary colour.
 */
internal class SessionTabIcon(private val tab: SessionScannerTab, private val colors: SessionAttendanceColors) : Function2<aa, Int, Unit> {

    override fun invoke(composer: aa, changed: Int) {
        // Skips through SubSequence when changed masked by 0xb equals 2 and isLayoutRequested() is
        // true.
        if ((changed and 0xb) == 2 && composer.isLayoutRequested()) {
            composer.SubSequence()
            return
        }
        // The resource is resolved through qp with composer. The colour is passed as the Long of
        // eventPrimary.
        UniversalCaptureFragmentonCreateView11onBackPressed12.native_onBookmarkMouseUpEvent(qp.native_onBookmarkMouseUpEvent(this.tab.resourceId, composer, 0), null, null, this.colors.eventPrimary.value.toLong(), composer, 56, 4)
    }
}
