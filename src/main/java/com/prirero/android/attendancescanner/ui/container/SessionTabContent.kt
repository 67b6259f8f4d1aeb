/*
 * Draws one tab's label. It builds a layout node and gives it a measure policy, plus the density,
 * layout direction and view configuration read from composer. It then fills the node with the
 * translated tab title, whose colour depends on dark mode and selection. The three keyed
 * ProtoBufTypeBuilder calls come in equal number with the three OverwritingInputMerger calls at
 * the end.
 */
package com.prirero.android.attendancescanner.ui.container

import androidx.compose.ui.unit.LayoutDirection
import com.prirero.android.attendancescanner.ui.SessionScannerTab
import o.InputFilter
import o.MessageFormat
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
import o.r7
import o.removeSubscriber
import o.y7

/**
 * Label of a tab: the translated tab title inside a box, coloured by dark mode and selection.
 */
internal class SessionTabContent(private val subscriber: removeSubscriber, private val tab: SessionScannerTab, private val isInDarkMode: Boolean, private val colors: SessionAttendanceColors, private val selected: Boolean) : Function2<aa, Int, Unit> {

    override fun invoke(composer: aa, changed: Int) {
        // The body is skipped through SubSequence when changed masked by 0xb equals 2 and
        // isLayoutRequested() is true. For example, changed = 2 gives 2, so nothing is rebuilt.
        if ((changed and 0xb) == 2 && composer.isLayoutRequested()) {
            composer.SubSequence()
            return
        }
        composer.ProtoBufTypeBuilder(733328855)
        val modifier = en.findIgnoreUnknownProperties_3 as en
        val measurePolicy = flatMapSingle.findIgnoreUnknownProperties(eg.BuiltInFictitiousFunctionClassFactory.r8lambdalFv7snXUTpSTC_Lf8q86qBflY8U_2(), false, composer)
        composer.ProtoBufTypeBuilder(-1323940314)
        // These three values are read from composer before the node exists, and are written onto
        // it after BuiltInFictitiousFunctionClassFactory().
        val density = composer.native_onBookmarkMouseUpEvent(or.findIgnoreUnknownProperties()) as MessageFormat
        val layoutDirection = composer.native_onBookmarkMouseUpEvent(or.OverwritingInputMerger()) as LayoutDirection
        val viewConfiguration = composer.native_onBookmarkMouseUpEvent(or.updateHead()) as r7
        val nodeFactory = InputFilter.native_onBookmarkMouseUpEvent.ProtoBufTypeBuilder()
        val modifierMaterializer = lf.effectTypeIsVoIP(modifier)
        // error() throws IllegalStateException, so drawing stops here when scheduleImpl() is of
        // any other type.
        if (composer.scheduleImpl() !is _NestfgetlocalRootSpanTags) {
            error("Invalid applier")
        }
        composer.MetadataSource()
        // When ClassifierNamePolicySHORT() is true, the node is built from nodeFactory. Otherwise
        // whenAvailable() is called instead.
        if (composer.ClassifierNamePolicySHORT()) {
            composer.effectTypeIsVoIP(nodeFactory)
        } else {
            composer.whenAvailable()
        }
        composer.BuiltInFictitiousFunctionClassFactory()
        // Each value is paired with its own InputFilter.native_onBookmarkMouseUpEvent accessor.
        // The modifier is applied only afterwards, in the invoke below.
        d5.effectTypeIsVoIP(composer, measurePolicy, InputFilter.native_onBookmarkMouseUpEvent.native_onBookmarkMouseUpEvent())
        d5.effectTypeIsVoIP(composer, density, InputFilter.native_onBookmarkMouseUpEvent.effectTypeIsVoIP())
        d5.effectTypeIsVoIP(composer, layoutDirection, InputFilter.native_onBookmarkMouseUpEvent.findIgnoreUnknownProperties())
        d5.effectTypeIsVoIP(composer, viewConfiguration, InputFilter.native_onBookmarkMouseUpEvent.setIconSize())
        composer.effectTypeIsVoIP()
        modifierMaterializer.invoke(bg(composer), composer, 0)
        composer.ProtoBufTypeBuilder(2058660585)
        val title = this.subscriber.effectTypeIsVoIP(this.tab.title)
        // Dark mode wins over selection: in dark mode primaryText is used for every tab. In light
        // mode a selected tab gets eventPrimary and an unselected one gets secondaryText.
        val textColor = if (this.isInDarkMode) this.colors.primaryText.value.toLong() else if (this.selected) this.colors.eventPrimary.value.toLong() else this.colors.secondaryText.value.toLong()
        MobileSegmentTextStyleCompanion.effectTypeIsVoIP(title, null, textColor, 0L, null, null, null, 0L, null, null, 0L, y7.BuiltInFictitiousFunctionClassFactory.ProtoBufTypeBuilder(), false, 1, 0, null, null, composer, 0, 3120, 120826)
        composer.OverwritingInputMerger()
        composer.removeAppearanceStreamGenerator()
        composer.OverwritingInputMerger()
        composer.OverwritingInputMerger()
    }
}
