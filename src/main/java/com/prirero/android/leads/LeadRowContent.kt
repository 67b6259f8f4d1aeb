/*
 * Returns a lambda that builds one lead's checkbox cell. It opens a layout node with a modifier
 * built from 12, 12, 2 and 12, and reads density, layout direction and a configuration value from
 * the composer into that node. It then places a checkbox whose checked state, enabled flag and
 * colours come from the lead's type and isSelectionEnabled. The toggle handler is kept across runs
 * and reports the lead's id to onLeadSelected.
 */
package com.prirero.android.leads

import androidx.compose.ui.unit.LayoutDirection
import o.AppColors
import o.BaseAudioDeviceBluetoothState
import o.InputFilter
import o.ListenerHolderListenerKey
import o.MessageFormat
import o.SegmentOrClosed
import o._NestfgetlocalRootSpanTags
import o.aa
import o.bg
import o.d5
import o.eg
import o.en
import o.fastCorrespondingSupertypes
import o.flatMapSingle
import o.i4
import o.lf
import o.onAppInitEvent
import o.onCapabilitiesChanged
import o.or
import o.r7

/**
 * Only a Lead.MyLead can be enabled or checked. Enabled also needs isSelectionEnabled, and
 * isChecked follows its isSelected. Any other lead gives false for both. A MyLead with isSelected
 * true while selection is off shows as checked but disabled. The checked-colour constant fits in
 * 32 bits, so the mask leaves it as is, and the shift moves it into the upper half with the lower
 * half zero.
 */
internal fun LeadRowContent(
    lead: Lead,
    isSelectionEnabled: Boolean,
    localColors: AppColors,
    onLeadSelected: (String) -> Unit
): (onAppInitEvent, aa, Int) -> Unit = { _, composer, _ ->
    val boxModifier = ListenerHolderListenerKey.native_onBookmarkMouseUpEvent(
        en.findIgnoreUnknownProperties_3,
        BaseAudioDeviceBluetoothState.ProtoBufTypeBuilder(12.0f),
        BaseAudioDeviceBluetoothState.ProtoBufTypeBuilder(12.0f),
        BaseAudioDeviceBluetoothState.ProtoBufTypeBuilder(2.0f),
        BaseAudioDeviceBluetoothState.ProtoBufTypeBuilder(12.0f)
    )
    // Layout node holding the selection checkbox
    composer.ProtoBufTypeBuilder(733328855)
    val measurePolicy = flatMapSingle.findIgnoreUnknownProperties(
        eg.BuiltInFictitiousFunctionClassFactory.r8lambdalFv7snXUTpSTC_Lf8q86qBflY8U_2(), false, composer
    )
    composer.ProtoBufTypeBuilder(-1323940314)
    val density = composer.native_onBookmarkMouseUpEvent(or.findIgnoreUnknownProperties()) as MessageFormat
    val layoutDirection = composer.native_onBookmarkMouseUpEvent(or.OverwritingInputMerger()) as LayoutDirection
    val viewConfiguration = composer.native_onBookmarkMouseUpEvent(or.updateHead()) as r7
    val nodeFactory = InputFilter.native_onBookmarkMouseUpEvent.ProtoBufTypeBuilder()
    val materializer = lf.effectTypeIsVoIP(boxModifier)
    if (composer.scheduleImpl() !is _NestfgetlocalRootSpanTags<*>) {
        // Stops here when scheduleImpl() returns anything other than a _NestfgetlocalRootSpanTags,
        // so no node setup runs for that composer.
        throw IllegalStateException("Invalid applier")
    }
    composer.MetadataSource()
    if (composer.ClassifierNamePolicySHORT()) {
        // Taken when ClassifierNamePolicySHORT() is true, handing nodeFactory to the composer;
        // only this path uses the factory.
        composer.effectTypeIsVoIP(nodeFactory)
    } else {
        // Otherwise whenAvailable() is called and nodeFactory goes unused.
        composer.whenAvailable()
    }
    composer.BuiltInFictitiousFunctionClassFactory()
    d5.effectTypeIsVoIP(composer, measurePolicy, InputFilter.native_onBookmarkMouseUpEvent.native_onBookmarkMouseUpEvent())
    d5.effectTypeIsVoIP(composer, density, InputFilter.native_onBookmarkMouseUpEvent.effectTypeIsVoIP())
    d5.effectTypeIsVoIP(composer, layoutDirection, InputFilter.native_onBookmarkMouseUpEvent.findIgnoreUnknownProperties())
    d5.effectTypeIsVoIP(composer, viewConfiguration, InputFilter.native_onBookmarkMouseUpEvent.setIconSize())
    composer.effectTypeIsVoIP()
    materializer.invoke(bg(composer), composer, 0)
    composer.ProtoBufTypeBuilder(2058660585)
    val checkboxModifier = fastCorrespondingSupertypes.removeAppearanceStreamGenerator(
        en.findIgnoreUnknownProperties_3,
        BaseAudioDeviceBluetoothState.ProtoBufTypeBuilder(16.0f)
    )
    val checked = lead is Lead.MyLead
    val enabled = checked && isSelectionEnabled
    val isChecked = if (checked && (lead as Lead.MyLead).isSelected) true else false
    // 0xFF2D3339
    val checkedColor = i4.effectTypeIsVoIP((4281152313L and 0xffffffffL) shl 32)
    val colors = onCapabilitiesChanged.BuiltInFictitiousFunctionClassFactory(
        checkedColor,
        localColors.accentLight,
        i4.ProtoBufTypeBuilder.setIconSize(),
        localColors.disabled,
        0L,
        composer,
        16
    )
    // Toggle handler remembered for as long as onLeadSelected and lead stay the same
    composer.ProtoBufTypeBuilder(511388516)
    val onLeadSelectedChanged = composer.findIgnoreUnknownProperties(onLeadSelected)
    val leadChanged = composer.findIgnoreUnknownProperties(lead)
    var onCheckChanged: Any? = composer.getShowSelectionIndicator()
    if (onLeadSelectedChanged || leadChanged ||
        onCheckChanged === aa.native_onBookmarkMouseUpEvent.native_onBookmarkMouseUpEvent()
    ) {
        // Built only when onLeadSelected or lead is reported changed, or when the stored value is
        // the empty marker. This means a new lead gets a handler bound to its own id.
        val newOnCheckChanged: Any = LeadRowSelectToggle(onLeadSelected, lead)
        onCheckChanged = newOnCheckChanged
        composer.effectTypeIsVoIP(newOnCheckChanged)
    }
    composer.OverwritingInputMerger()
    SegmentOrClosed.BuiltInFictitiousFunctionClassFactory(
        isChecked,
        onCheckChanged as (Boolean) -> Unit,
        checkboxModifier,
        enabled,
        null,
        colors,
        composer,
        384,
        16
    )
    composer.OverwritingInputMerger()
    composer.removeAppearanceStreamGenerator()
    composer.OverwritingInputMerger()
    composer.OverwritingInputMerger()
}
