/*
 * Returns a lambda that, unless the change flags allow a skip, passes the translated empty-state
 * button text, the onPrimary colour and a 16.0f-based size (0x141800000) to
 * MobileSegmentTextStyleCompanion.effectTypeIsVoIP.
 */
package com.prirero.android.leads

import o.AppColors
import o.MobileSegmentTextStyleCompanion
import o.PagerStatescrollToPage21
import o.Translations
import o.aa
import o.getShortValue
import o.xd

/**
 * A skip needs bit 4 set and bits 0 and 6 clear under mask 0x51, and isLayoutRequested() true.
 * With changed 0x10 it can skip, but with 0x11 or 0x50 the masked value is not 16, so the text is
 * always passed on.
 */
internal fun EmptyStateContent(
    translations: Translations,
    localColors: AppColors
): (getShortValue, aa, Int) -> Unit = { _, composer, changed ->
    if ((changed and 0x51) == 16 && composer.isLayoutRequested()) {
        // Nothing changed, skip this group
        composer.SubSequence()
    } else {
        val text = translations.translate("leads.empty_state.button")
        // 16sp
        val fontSize = xd.findIgnoreUnknownProperties(
            java.lang.Float.floatToIntBits(16.0f).toLong() and 0xffffffffL or 0x100000000L
        )
        val fontWeight = PagerStatescrollToPage21.native_onBookmarkMouseUpEvent.toViewConnectivity()
        MobileSegmentTextStyleCompanion.effectTypeIsVoIP(
            text, null, localColors.onPrimary, fontSize, null, fontWeight, null, 0L, null, null, 0L, 0, false, 0, 0,
            null, null, composer, 199680, 0, 131026
        )
    }
}
