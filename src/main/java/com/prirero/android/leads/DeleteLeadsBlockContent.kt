/*
 * Returns a lambda that ignores its first and third arguments and, with the composer, reuses a
 * stored click handler, then passes the label text, a modifier built from that handler, a colour
 * chosen by deleteEnabled and a 14.0f-based size to
 * MobileSegmentTextStyleCompanion.effectTypeIsVoIP.
 */
package com.prirero.android.leads

import o.AppColors
import o.BaseAudioDeviceBluetoothState
import o.ListenerHolderListenerKey
import o.MobileSegmentTextStyleCompanion
import o.PagerStatescrollToPage21
import o.PowerType
import o.Translations
import o.aa
import o.d1
import o.en
import o.i4
import o.onAppInitEvent
import o.xd

/**
 * The text is the "general.delete" translation plus the count in parentheses, e.g. "Delete (3)".
 * The size long holds the bits of 14.0f (0x41600000) in its low 32 bits and 1 in the high word,
 * giving 0x141600000. The mask keeps a sign-extended int out of the high word.
 */
internal fun DeleteLeadsBlockContent(
    deleteEnabled: Boolean,
    onDeleteClick: () -> Unit,
    translations: Translations,
    localColors: AppColors,
    numberOfSelectedLeads: d1<Int>
): (onAppInitEvent, aa, Int) -> Unit = { _, composer, _ ->
    // Click handler remembered for as long as onDeleteClick stays the same
    composer.ProtoBufTypeBuilder(1157296644)
    val onDeleteClickChanged = composer.findIgnoreUnknownProperties(onDeleteClick)
    var onClick: Any? = composer.getShowSelectionIndicator()
    if (onDeleteClickChanged || onClick === aa.native_onBookmarkMouseUpEvent.native_onBookmarkMouseUpEvent()) {
        // Rebuilt and stored only when onDeleteClick is reported changed or the stored value is
        // the companion's empty marker; otherwise the earlier lambda is reused across runs.
        val newOnClick: Any = { onDeleteClick() }
        onClick = newOnClick
        composer.effectTypeIsVoIP(newOnClick)
    }
    composer.OverwritingInputMerger()
    val modifier = ListenerHolderListenerKey.ProtoBufTypeBuilder(
        PowerType.effectTypeIsVoIP(en.findIgnoreUnknownProperties_3, deleteEnabled, onClick as () -> Unit, 6),
        BaseAudioDeviceBluetoothState.ProtoBufTypeBuilder(12.0f)
    )
    val text = "${translations.translate("general.delete")} (${numberOfSelectedLeads.ProtoBufTypeBuilder()})"
    // 14sp
    val fontSize = xd.findIgnoreUnknownProperties(
        java.lang.Float.floatToIntBits(14.0f).toLong() and 0xffffffffL or 0x100000000L
    )
    val fontWeight = PagerStatescrollToPage21.native_onBookmarkMouseUpEvent.toViewConnectivity()
    MobileSegmentTextStyleCompanion.effectTypeIsVoIP(
        text,
        modifier,
        if (deleteEnabled) localColors.primary else i4.native_onBookmarkMouseUpEvent(localColors.primary, 0.5f),
        fontSize, null, fontWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer,
        199680, 0, 131024
    )
}
