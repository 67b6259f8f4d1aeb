/*
 * CheckInButtonLabel is a function object taking (getShortValue, aa, Int). It picks a translated
 * label from buttonType and passes that label, along with localColors.onEventPrimary, to
 * MobileSegmentTextStyleCompanion.effectTypeIsVoIP. It keeps no state beyond its three constructor
 * values.
 */
package com.prirero.android.attendancescanner.ui.container

import com.prirero.android.attendancescanner.ui.CheckInButtonType
import o.BaseAudioDeviceBluetoothState
import o.ListenerHolderListenerKey
import o.MobileSegmentTextStyleCompanion
import o.TranslationSource as TranslationHelper
import o.aa
import o.en
import o.fastCorrespondingSupertypes
import o.getShortValue
import o.y4

class CheckInButtonLabel(private val buttonType: CheckInButtonType,
                         private val trHelper: TranslationHelper, private val localColors: SessionAttendanceColors) : (getShortValue, aa, Int) -> Unit {
    override fun invoke(scope: getShortValue, composer: aa, changed: Int) {
        // Skip recomposition when nothing has changed
        if (changed and 0x51 == 16 && composer.isLayoutRequested()) {
            composer.SubSequence()
            return
        }
        // The when is used as a value, so it must cover every CheckInButtonType case, and a new
        // case needs its own translation key here.
        MobileSegmentTextStyleCompanion.effectTypeIsVoIP(when(buttonType) {
            CheckInButtonType.CheckIn -> trHelper.translate("attendance_nav.check_in_attendee")
            CheckInButtonType.WalkIn -> trHelper.translate("attendance_nav.register_and_check_in")
        },
                ListenerHolderListenerKey.native_onBookmarkMouseUpEvent(
                        fastCorrespondingSupertypes.findIgnoreUnknownProperties(en.findIgnoreUnknownProperties_3),
                        BaseAudioDeviceBluetoothState.ProtoBufTypeBuilder(0.0f),
                        BaseAudioDeviceBluetoothState.ProtoBufTypeBuilder(4.0f)
                ),
                localColors.onEventPrimary, 0L, null, null, null, 0L, null,
                y4.ProtoBufTypeBuilder(y4.BuiltInFictitiousFunctionClassFactory.findIgnoreUnknownProperties()),
                0L, 0, false, 0, 0, null, null,
                composer, 48, 0, 130552
        )
    }
}
