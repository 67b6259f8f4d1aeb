/*
 * Draws the two-tab row of the leads screen. For each index it works out whether the pager is on
 * that page and pads the tab. It then passes removeAnnotation.findIgnoreUnknownProperties a click
 * handler that launches a pager scroll on scope, a label lambda with the translated tab name, a
 * count lambda with the matching total from screenState, and the selected and unselected colors.
 * The lambdas capture the selected flag and the index from their own iteration, so a label's color
 * reflects the page read when this row was built.
 */
package com.prirero.android.leads

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import o.BaseAudioDeviceBluetoothState
import o.FilterableListRecyclerAdapter
import o.LeadsLocalColors
import o.ListenerHolderListenerKey
import o.MobileSegmentTextStyleCompanion
import o.PagerStatescrollToPage21
import o.TranslationRetrievalHelperInterface
import o.aa
import o.d1
import o.dd
import o.en
import o.removeAnnotation
import o.xd

class LeadsTabRowContent(
    private val pagerState: FilterableListRecyclerAdapter,
    private val localColors: LeadsLocalColors,
    private val scope: CoroutineScope,
    private val trHelper: TranslationRetrievalHelperInterface,
    private val isInDarkMode: Boolean,
    private val screenState: LeadsListUiState,
) : (aa, Int) -> Unit {
    override fun invoke(composer: aa, changed: Int) {
        // Example: changed 2 masks to 2, so with isLayoutRequested true it calls SubSequence and
        // returns. Changed 3 masks to 3, and both tabs are drawn.
        if ((changed and 0xb) == 2 && composer.isLayoutRequested()) {
            composer.SubSequence()
            return
        }
        // Index 0 is the my-leads tab and index 1 the other-leads tab. Each iteration reads the
        // pager's current page again and marks the tab selected only when that page equals the
        // index.
        repeat(2) { index ->
            val selected = ((pagerState.ProtoBufTypeBuilder as d1<*>).ProtoBufTypeBuilder() as Number).toInt() == index
            val isMyLeadsTab = index == 0
            // Tab 0 passes 8 and 2 in the second and fourth positions, and tab 1 passes 4 and 8.
            // The other two values stay at 8.
            val padding = ListenerHolderListenerKey.native_onBookmarkMouseUpEvent(
                en.findIgnoreUnknownProperties_3 as en,
                if (index == 0) BaseAudioDeviceBluetoothState.ProtoBufTypeBuilder(8.0f)
                else BaseAudioDeviceBluetoothState.ProtoBufTypeBuilder(4.0f), // My Leads, Others
                BaseAudioDeviceBluetoothState.ProtoBufTypeBuilder(8.0f),
                BaseAudioDeviceBluetoothState.ProtoBufTypeBuilder(if (index == 0) 2.0f else 8.0f),
                BaseAudioDeviceBluetoothState.ProtoBufTypeBuilder(8.0f),
            )

            removeAnnotation.findIgnoreUnknownProperties(
                selected,
                {
                    // Scrolls the pager to the tapped tab
                    scope.launch {
                        // The raw continuation goes straight to
                        // FilterableListRecyclerAdapter.effectTypeIsVoIP. If that returns the
                        // suspended marker, the launched coroutine waits until the continuation is
                        // resumed; otherwise the value is the result at once.
                        suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
                            FilterableListRecyclerAdapter.effectTypeIsVoIP(pagerState, index, continuation)
                        }
                    }
                },
                padding,
                false,
                dd.native_onBookmarkMouseUpEvent(composer, -1956463900, { textComposer: aa, textChanged: Int ->
                    if ((textChanged and 0xb) == 2 && textComposer.isLayoutRequested()) {
                        textComposer.SubSequence()
                    } else {
                        val textModifier = ListenerHolderListenerKey.ProtoBufTypeBuilder(
                            en.findIgnoreUnknownProperties_3 as en, 0.0f,
                            BaseAudioDeviceBluetoothState.ProtoBufTypeBuilder(8.0f), 0.0f, 0.0f, 13
                        )
                        val text = trHelper.translate(if (isMyLeadsTab) "leads.my_leads" else "leads.other_leads")
                        // Dark mode overrides selection: both tabs then use darkColor, whether or
                        // not they are selected.
                        val tabColor = when {
                            isInDarkMode -> localColors.darkColor
                            selected -> localColors.selectedColor
                            else -> localColors.unselectedColor
                        }
                        // The Long holds the bits of 12.0f in its low 32 bits with bit 32 set
                        // above them. The count text builds the same form from 24.0f.
                        val fontSize = xd.findIgnoreUnknownProperties(
                            java.lang.Float.floatToIntBits(12.0f).toLong() and 0xffffffffL or 0x100000000L
                        )
                        MobileSegmentTextStyleCompanion.effectTypeIsVoIP(
                            text, textModifier, tabColor, fontSize, null,
                            PagerStatescrollToPage21.native_onBookmarkMouseUpEvent.toViewConnectivity(), null, 0L, null,
                            null, 0L, 0, false, 0, 0, null, null, textComposer, 199728, 0, 131024
                        )
                    }
                }) as (aa, Int) -> Unit,
                dd.native_onBookmarkMouseUpEvent(composer, 1995619587, { countComposer: aa, countChanged: Int ->
                    if ((countChanged and 0xb) == 2 && countComposer.isLayoutRequested()) {
                        countComposer.SubSequence()
                    } else {
                        // Each tab shows its own total from screenState as plain digits, so a
                        // myLeadsTotal of 7 on tab 0 renders as "7".
                        val total = if (isMyLeadsTab) screenState.myLeadsTotal else screenState.otherLeadsTotal
                        val fontSize = xd.findIgnoreUnknownProperties(
                            java.lang.Float.floatToIntBits(24.0f).toLong() and 0xffffffffL or 0x100000000L
                        )
                        MobileSegmentTextStyleCompanion.effectTypeIsVoIP(
                            total.toString(), null, 0L, fontSize, null,
                            PagerStatescrollToPage21.native_onBookmarkMouseUpEvent.toViewConnectivity(), null, 0L, null,
                            null, 0L, 0, false, 0, 0, null, null, countComposer, 199680, 0, 131030
                        )
                    }
                }) as (aa, Int) -> Unit,
                null,
                localColors.selectedColor,
                localColors.unselectedColor,
                composer,
                221184,
                72,
            )
        }
    }
}
