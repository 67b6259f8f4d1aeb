/*
 * Builds the indicator for the two leads tabs. A modifier made from pagerState and tabPositions is
 * padded according to the current page, given a fill color that depends on dark mode, and handed
 * with the composer to flatMapSingle.findIgnoreUnknownProperties. The current page is read once
 * per invocation, so both page-dependent padding values come from the same reading.
 */
package com.prirero.android.leads

import o.BaseAudioDeviceBluetoothState
import o.EglBase10
import o.EngineInterceptorexecute1
import o.FilterableListRecyclerAdapter
import o.LeadsLocalColors
import o.ListenerHolderListenerKey
import o.aa
import o.d1
import o.en
import o.fastCorrespondingSupertypes
import o.flatMapSingle
import o.g0
import o.getVersion
import o.i4
import o.j0
import o.setZoomTransitionDuration

class LeadsTabContent(
    private val pagerState: FilterableListRecyclerAdapter,
    private val isInDarkMode: Boolean,
    private val localColors: LeadsLocalColors
) : (List<setZoomTransitionDuration>, aa, Int) -> Unit {
    override fun invoke(tabPositions: List<setZoomTransitionDuration>, composer: aa, changed: Int) {
        val indicatorModifier: en = fastCorrespondingSupertypes.ProtoBufTypeBuilder(
            EngineInterceptorexecute1.BuiltInFictitiousFunctionClassFactory(
                en.findIgnoreUnknownProperties_3 as en, pagerState, tabPositions
            )
        )
        val top = BaseAudioDeviceBluetoothState.ProtoBufTypeBuilder(8.0f)
        val bottom = BaseAudioDeviceBluetoothState.ProtoBufTypeBuilder(8.0f)
        // Page 0 pads with 8 and 2 in the second and fourth positions, and any other page uses 4
        // and 8. These match the padding LeadsTabRowContent gives the tab with that index.
        val currentPage: Int = ((pagerState.ProtoBufTypeBuilder as d1<*>).ProtoBufTypeBuilder() as Number).toInt()
        // In dark mode the color is a fixed constant, masked to 32 bits and shifted into the upper
        // half of the Long. Otherwise it is built from localColors.selectedColor and 0.2f.
        flatMapSingle.findIgnoreUnknownProperties(
            EglBase10.native_onBookmarkMouseUpEvent(
                g0.effectTypeIsVoIP(
                    ListenerHolderListenerKey.native_onBookmarkMouseUpEvent(
                        indicatorModifier,
                        if (currentPage == 0) BaseAudioDeviceBluetoothState.ProtoBufTypeBuilder(8.0f)
                        else BaseAudioDeviceBluetoothState.ProtoBufTypeBuilder(4.0f),
                        top,
                        BaseAudioDeviceBluetoothState.ProtoBufTypeBuilder(if (currentPage == 0) 2.0f else 8.0f),
                        bottom
                    ),
                    -1.0f
                ),
                if (isInDarkMode) i4.effectTypeIsVoIP((4282335297L and 0xffffffffL) shl 32)
                else i4.native_onBookmarkMouseUpEvent(localColors.selectedColor, 0.2f),
                getVersion.findIgnoreUnknownProperties(BaseAudioDeviceBluetoothState.ProtoBufTypeBuilder(4.0f)) as j0
            ),
            composer,
            0
        )
    }
}
