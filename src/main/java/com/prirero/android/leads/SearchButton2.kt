/*
 * Draws the search button icon: a "Close" icon while searchOpen is true, or else a "Search" icon
 * from s1. Each branch opens with ProtoBufTypeBuilder and its own key, and closes with
 * OverwritingInputMerger before returning.
 */
package com.prirero.android.leads

import o.UniversalCaptureFragmentonCreateView11onBackPressed12
import o.VideoCodecInfo
import o.a0
import o.aa
import o.k2
import o.r8lambdaSy9_yLn_O_0eNvym28XljC324iA
import o.s1

/**
 * Composable icon lambda for the search button.
 *
 * Renders a "Close" icon when search is open, or a "Search" icon otherwise.
 */
internal class SearchButton2(
    private val searchOpen: Boolean,
) : Function2<aa, Int, Unit> {
    override fun invoke(composer: aa, changed: Int) {
        // Skips drawing when changed masked with 0xb is 2 and isLayoutRequested is true, so
        // changed 2 skips and changed 3 does not.
        if ((changed and 0xb) == 2 && composer.isLayoutRequested()) {
            composer.SubSequence()
            return
        }
        if (searchOpen) {
            composer.ProtoBufTypeBuilder(406631624)
            val info = VideoCodecInfo.INSTANCE
            // Passes flags 48 here, while the search branch passes 0; both pass 12 last.
            UniversalCaptureFragmentonCreateView11onBackPressed12.findIgnoreUnknownProperties(
                a0.BuiltInFictitiousFunctionClassFactory(VideoCodecInfo.effectTypeIsVoIP()),
                "Close", null, 0L, composer, 48, 12,
            )
            composer.OverwritingInputMerger()
            return
        }
        composer.ProtoBufTypeBuilder(406631790)
        val icon = s1.findIgnoreUnknownProperties(k2.native_onBookmarkMouseUpEvent, composer)
        r8lambdaSy9_yLn_O_0eNvym28XljC324iA.findIgnoreUnknownProperties_3.findIgnoreUnknownProperties()
        UniversalCaptureFragmentonCreateView11onBackPressed12.findIgnoreUnknownProperties(
            icon, "Search", null, 0L, composer, 0, 12,
        )
        composer.OverwritingInputMerger()
    }
}
