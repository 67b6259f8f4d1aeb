/*
 * Draws the translated title of one tab, tinted with tintColor, inside a box. When the change mask
 * and composer show nothing to redraw, it stops at once. Otherwise it opens keyed groups, emits a
 * node, sets four values on it, runs content built from the modifier, writes the text and then
 * makes the closing calls.
 */
package com.prirero.android.attendancescanner.ui

import o.InputFilter
import o.MobileSegmentTextStyleCompanion
import o._NestfgetlocalRootSpanTags
import o.aa
import o.bg
import o.d5
import o.eg
import o.en
import o.flatMapSingle
import o.lf
import o.or
import shared.TrHelper

internal class DashboardTabTitleContent(private val trHelper: TrHelper, private val item: PaxListTab, private val tintColor: Long) : Function2<aa, Int, Unit> {
    override fun invoke(composer: aa, changed: Int) {
        // Nothing changed: skip this group
        if ((changed and 0xb) == 2 && composer.isLayoutRequested()) {
            composer.SubSequence()
            return
        }
        // Box layout holding the tab title
        composer.ProtoBufTypeBuilder(733328855)
        val modifier = en.findIgnoreUnknownProperties_3 as en
        // policy is the first of the four values written to the node below.
        val policy = flatMapSingle.findIgnoreUnknownProperties(eg.BuiltInFictitiousFunctionClassFactory.r8lambdalFv7snXUTpSTC_Lf8q86qBflY8U_2(), false, composer)
        composer.ProtoBufTypeBuilder(-1323940314)
        val format = composer.native_onBookmarkMouseUpEvent(or.findIgnoreUnknownProperties())
        val direction = composer.native_onBookmarkMouseUpEvent(or.OverwritingInputMerger())
        val config = composer.native_onBookmarkMouseUpEvent(or.updateHead())
        val factory = InputFilter.native_onBookmarkMouseUpEvent.ProtoBufTypeBuilder()
        val materializer = lf.effectTypeIsVoIP(modifier)
        // Any other applier type stops drawing here, before the node is touched.
        if (composer.scheduleImpl() !is _NestfgetlocalRootSpanTags<*>) {
            throw IllegalStateException("Invalid applier")
        }
        composer.MetadataSource()
        // A true result passes factory to effectTypeIsVoIP; false calls whenAvailable instead.
        if (composer.ClassifierNamePolicySHORT()) {
            composer.effectTypeIsVoIP(factory)
        } else {
            composer.whenAvailable()
        }
        composer.BuiltInFictitiousFunctionClassFactory()
        // Each value read above gets its own setter from
        // InputFilter.native_onBookmarkMouseUpEvent, between BuiltInFictitiousFunctionClassFactory
        // and effectTypeIsVoIP.
        d5.effectTypeIsVoIP(composer, policy, InputFilter.native_onBookmarkMouseUpEvent.native_onBookmarkMouseUpEvent())
        d5.effectTypeIsVoIP(composer, format, InputFilter.native_onBookmarkMouseUpEvent.effectTypeIsVoIP())
        d5.effectTypeIsVoIP(composer, direction, InputFilter.native_onBookmarkMouseUpEvent.findIgnoreUnknownProperties())
        d5.effectTypeIsVoIP(composer, config, InputFilter.native_onBookmarkMouseUpEvent.setIconSize())
        composer.effectTypeIsVoIP()
        // materializer was built from modifier before the node was opened, but runs only after the
        // node's values are set.
        materializer(bg<InputFilter>(composer), composer, 0)
        composer.ProtoBufTypeBuilder(2058660585)
        // The title goes through trHelper.translate on every run that is not skipped; tintColor is
        // the only other value from the caller.
        MobileSegmentTextStyleCompanion.effectTypeIsVoIP(trHelper.translate(item.title), null, tintColor, 0L, null,
                null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131066)
        // There are three OverwritingInputMerger calls here and three ProtoBufTypeBuilder calls
        // above, with removeAppearanceStreamGenerator after the first one.
        composer.OverwritingInputMerger()
        composer.removeAppearanceStreamGenerator()
        composer.OverwritingInputMerger()
        composer.OverwritingInputMerger()
    }
}
