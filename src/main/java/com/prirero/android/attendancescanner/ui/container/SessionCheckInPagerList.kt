/*
 * Draws one pager indicator element each time it is invoked with the list of screens. A modifier
 * derived from pagerState and screenList is padded by 4.0f and 10.0f and passed to AlphaModifier
 * with 0.2f. EglBase10 then combines it with a color and a value built from 4.0f, and
 * flatMapSingle draws the result.
 */
package com.prirero.android.attendancescanner.ui.container

import kotlin.jvm.functions.Function3

import o.AlphaModifier
import o.BaseAudioDeviceBluetoothState
import o.Clock
import o.ComposeProvider
import o.Composer
import o.EglBase10
import o.EngineInterceptorexecute1
import o.FilterableListRecyclerAdapter
import o.ListenerHolderListenerKey
import o.fastCorrespondingSupertypes
import o.flatMapSingle
import o.getVersion
import o.setZoomTransitionDuration

internal class SessionCheckInPagerList(
    private val pagerState: FilterableListRecyclerAdapter,
    private val isInDarkMode: Boolean,
    private val localColors: SessionAttendanceColors,
) : Function3<List<setZoomTransitionDuration>, Composer, Int, Unit> {
    override fun invoke(screenList: List<setZoomTransitionDuration>, composer: Composer, i: Int) {
        // Rebuilt on every invoke from pagerState and the screenList argument; the incoming i is
        // not passed on, and flatMapSingle gets 0.
        val indicatorModifier: ComposeProvider = fastCorrespondingSupertypes.ProtoBufTypeBuilder(
            EngineInterceptorexecute1.BuiltInFictitiousFunctionClassFactory(ComposeProvider.findIgnoreUnknownProperties_3, pagerState, screenList),
        )
        val verticalPadding = BaseAudioDeviceBluetoothState.ProtoBufTypeBuilder(10.0f)
        // In dark mode the color is a fixed constant; otherwise localColors.eventPrimary_0d7_KjU
        // is combined with 0.4f, so the color follows the event color.
        flatMapSingle.findIgnoreUnknownProperties(
            EglBase10.native_onBookmarkMouseUpEvent(
                AlphaModifier.findIgnoreUnknownProperties(
                    ListenerHolderListenerKey.native_onBookmarkMouseUpEvent(
                        indicatorModifier,
                        BaseAudioDeviceBluetoothState.ProtoBufTypeBuilder(4.0f),
                        verticalPadding,
                    ),
                    0.2f,
                ),
                if (isInDarkMode) Clock.effectTypeIsVoIP(4282335297uL shl 32) else Clock.native_onBookmarkMouseUpEvent(localColors.eventPrimary_0d7_KjU, 0.4f),
                getVersion.findIgnoreUnknownProperties(BaseAudioDeviceBluetoothState.ProtoBufTypeBuilder(4.0f)),
            ),
            composer,
            0,
        )
    }
}
