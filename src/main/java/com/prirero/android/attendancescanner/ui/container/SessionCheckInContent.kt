/*
 * Renders the attendee profile sheet from screenState each time it is invoked as a three-argument
 * composable lambda, and draws nothing when the current BottomSheetState is null. A toolbar whose
 * close action is SessionCheckInCloseSheet sits above a vertical layout node. That node holds a
 * status title, an optional denial explanation, one key and value text pair per MetadataParam, and
 * an optional action button. Every visible string is looked up through subscriber by key, and
 * every color comes from colors. Start calls on composer are matched by end calls, so groups
 * opened in order are closed in reverse at the end of invoke.
 */
package com.prirero.android.attendancescanner.ui.container

import androidx.compose.ui.unit.LayoutDirection

import com.prirero.android.attendancescanner.metadata.MetadataParam
import com.prirero.android.attendancescanner.ui.BottomSheetState
import com.prirero.android.attendancescanner.ui.CheckInButtonType
import com.prirero.android.attendancescanner.ui.CheckInStatus
import com.prirero.android.attendancescanner.ui.DeniedReason
import com.prirero.android.attendancescanner.ui.SessionCheckInUiState

import kotlin.Unit
import kotlin.jvm.functions.Function3

import kotlinx.coroutines.CoroutineScope

import o.BaseAudioDeviceBluetoothState
import o.CameraDialogFragment
import o.Clock
import o.ComposeProvider
import o.Composer
import o.CompositionLocalKeys
import o.DataSourceType
import o.IconSource
import o.InputFilter
import o.Jsr305Settingsdescription2
import o.LayoutAlignment
import o.ListenerHolderListenerKey
import o.MessageFormat
import o.MobileSegmentTextStyleCompanion
import o.ModifierMaterializer
import o.NodeUpdater
import o.NodeUpdates
import o.PagerStatescrollToPage21
import o.ReadableState
import o.VideoCodecInfo
import o._NestfgetlocalRootSpanTags
import o.accesscheckValue
import o.native_getHeldAnnotation
import o.removeSubscriber
import o.setQueryHint
import o.withKeyType
import o.ComposableLambdaCache
import o.hoursIn
import o.fastCorrespondingSupertypes

/**
 * Holds what the sheet needs across compositions: subscriber resolves string keys, screenState is
 * read on every invoke, and scope with sheetState are only handed on to the close action and the
 * button action.
 */
internal class SessionCheckInContent(
    private val subscriber: removeSubscriber,
    private val colors: SessionAttendanceColors,
    private val screenState: ReadableState<SessionCheckInUiState>,
    private val scope: CoroutineScope,
    private val sheetState: native_getHeldAnnotation,
    private val onRegisterPax: (String, CheckInButtonType) -> Unit,
) : Function3<CameraDialogFragment, Composer, Int, Unit> {
    override fun invoke(fragment: CameraDialogFragment, composer: Composer, i: Int) {
        // Nothing changed since the last composition: skip this group.
        if ((i and 0x51) == 16 && composer.isLayoutRequested()) {
            composer.SubSequence()
            return
        }
        // Read once per invoke so every section below uses the same snapshot; a null sheet state
        // returns before any group or node is started, so nothing is emitted.
        val state: BottomSheetState = (screenState.value.bottomSheetState) ?: return

        // Toolbar titled with the attendee_profile string in the toolbar and onToolbar colors,
        // with a close action that gets scope and sheetState.
        Jsr305Settingsdescription2.BuiltInFictitiousFunctionClassFactory(
            subscriber.effectTypeIsVoIP("attendance_nav.attendee_profile"),
            Clock.BuiltInFictitiousFunctionClassFactory(colors.toolbar_0d7_KjU),
            Clock.BuiltInFictitiousFunctionClassFactory(colors.onToolbar_0d7_KjU),
            SessionCheckInCloseSheet(scope, sheetState),
            0.0f,
            IconSource.BuiltInFictitiousFunctionClassFactory(VideoCodecInfo.effectTypeIsVoIP()),
            null,
            composer,
            0,
            80,
        )
        // Padding of 12.0f on the modifier built from
        // ComposeProvider.findIgnoreUnknownProperties_3; ModifierMaterializer turns it into
        // skippableContent for the layout node below.
        val padding: ComposeProvider = ListenerHolderListenerKey.ProtoBufTypeBuilder(
            fastCorrespondingSupertypes.ProtoBufTypeBuilder(ComposeProvider.findIgnoreUnknownProperties_3),
            BaseAudioDeviceBluetoothState.ProtoBufTypeBuilder(12.0f)
        )

        // Vertical layout node holding the profile content.
        composer.ProtoBufTypeBuilder(-483455358)
        val measurePolicy = setQueryHint.effectTypeIsVoIP(
            hoursIn.removeAppearanceStreamGenerator(),
            LayoutAlignment.BuiltInFictitiousFunctionClassFactory.updateHead(),
            composer
        )
        composer.ProtoBufTypeBuilder(-1323940314)
        // Density, layout direction and view configuration are read from composition locals here,
        // then written into the node once it exists.
        val density: MessageFormat = composer.native_onBookmarkMouseUpEvent(CompositionLocalKeys.findIgnoreUnknownProperties())
        val layoutDirection: LayoutDirection = composer.native_onBookmarkMouseUpEvent(CompositionLocalKeys.OverwritingInputMerger())
        val viewConfiguration = composer.native_onBookmarkMouseUpEvent(CompositionLocalKeys.updateHead())
        val constructor = InputFilter.native_onBookmarkMouseUpEvent.ProtoBufTypeBuilder()
        val skippableContent = ModifierMaterializer.effectTypeIsVoIP(padding)
        // A node can only be built on a composer whose scheduleImpl() returns a
        // _NestfgetlocalRootSpanTags; any other applier throws before a node is created.
        if (composer.scheduleImpl() !is _NestfgetlocalRootSpanTags) {
            throw IllegalStateException("Invalid applier")
        }
        composer.MetadataSource()
        // When ClassifierNamePolicySHORT() is true a new node is built from constructor; otherwise
        // whenAvailable() is called and constructor is not used.
        if (composer.ClassifierNamePolicySHORT()) {
            composer.effectTypeIsVoIP(constructor)
        } else {
            composer.whenAvailable()
        }
        composer.BuiltInFictitiousFunctionClassFactory()
        // One NodeUpdates call per property writes measurePolicy and the three locals into the
        // node, before skippableContent runs.
        NodeUpdates.effectTypeIsVoIP(composer, measurePolicy, InputFilter.native_onBookmarkMouseUpEvent.native_onBookmarkMouseUpEvent())
        NodeUpdates.effectTypeIsVoIP(composer, density, InputFilter.native_onBookmarkMouseUpEvent.effectTypeIsVoIP())
        NodeUpdates.effectTypeIsVoIP(composer, layoutDirection, InputFilter.native_onBookmarkMouseUpEvent.findIgnoreUnknownProperties())
        NodeUpdates.effectTypeIsVoIP(composer, viewConfiguration, InputFilter.native_onBookmarkMouseUpEvent.setIconSize())
        composer.effectTypeIsVoIP()
        skippableContent.invoke(NodeUpdater<InputFilter>(composer), composer, 0)
        composer.ProtoBufTypeBuilder(2058660585)

        // Any deniedReason wins over checkInStatus, so a denied pax whose status is CheckedIn
        // still gets denied_title; a status outside the four listed gives an empty title.
        val title: String = if (state.deniedReason != null) {
            subscriber.effectTypeIsVoIP("attendance_nav.error.denied_title")
        } else if (state.pax.checkInStatus == CheckInStatus.CheckedIn) {
            subscriber.effectTypeIsVoIP("attendance_nav.checked_in")
        } else if (state.pax.checkInStatus == CheckInStatus.NotCheckedIn) {
            subscriber.effectTypeIsVoIP("attendance_nav.not_checked_in")
        } else if (state.pax.checkInStatus == CheckInStatus.WalkIn) {
            subscriber.effectTypeIsVoIP("attendance_nav.checked_in_walk_in")
        } else if (state.pax.checkInStatus == CheckInStatus.NotRegistered) {
            subscriber.effectTypeIsVoIP("attendance_nav.not_registered")
        } else {
            ""
        }
        // Follows the same order, but denial and every status other than CheckedIn, NotCheckedIn
        // and WalkIn, NotRegistered included, share notRegistered_0d7_KjU_2.
        val titleColor: Long = if (state.deniedReason == null) {
            if (state.pax.checkInStatus == CheckInStatus.CheckedIn) {
                colors.checkedIn_0d7_KjU_2
            } else if (state.pax.checkInStatus == CheckInStatus.NotCheckedIn) {
                colors.notCheckedIn_0d7_KjU
            } else if (state.pax.checkInStatus == CheckInStatus.WalkIn) {
                colors.walkIn_0d7_KjU
            } else {
                colors.notRegistered_0d7_KjU_2
            }
        } else {
            colors.notRegistered_0d7_KjU_2
        }
        // Bottom padding is 16.0f when there is no denial and 0.0f when denied; in the denied case
        // the explanation drawn next carries the 16.0f instead.
        MobileSegmentTextStyleCompanion.effectTypeIsVoIP(
            title,
            ListenerHolderListenerKey.ProtoBufTypeBuilder(
                ComposeProvider.findIgnoreUnknownProperties_3, 0.0f, 0.0f, 0.0f,
                BaseAudioDeviceBluetoothState.ProtoBufTypeBuilder(if (state.deniedReason == null) 16.0f else 0.0f), 7
            ),
            titleColor, 0L, null, PagerStatescrollToPage21.native_onBookmarkMouseUpEvent.findIgnoreUnknownProperties(),
            null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
            composer, 196608, 0, 131032,
        )

        // The denial group is started and ended even when no text is drawn, so the start and end
        // calls stay paired on every path.
        composer.ProtoBufTypeBuilder(-1124976639)
        if (state.deniedReason != null) {
            val deniedReason: DeniedReason? = state.deniedReason
            // Each of the three DeniedReason values maps to its own error string key, and the text
            // is drawn in the notRegistered color.
            val explanation: String = when (deniedReason) {
                DeniedReason.CapacityReached -> subscriber.effectTypeIsVoIP("attendance_nav.error.denied_capacity")
                DeniedReason.NotTargeted -> subscriber.effectTypeIsVoIP("attendance_nav.error.denied_not_targeted")
                DeniedReason.NotRegistered -> subscriber.effectTypeIsVoIP("attendance_nav.error.denied_not_registered")
                null -> throw NoWhenBranchMatchedException()
            }
            MobileSegmentTextStyleCompanion.effectTypeIsVoIP(
                explanation,
                ListenerHolderListenerKey.ProtoBufTypeBuilder(
                    ComposeProvider.findIgnoreUnknownProperties_3, 0.0f, 0.0f, 0.0f,
                    BaseAudioDeviceBluetoothState.ProtoBufTypeBuilder(16.0f), 7
                ),
                colors.notRegistered_0d7_KjU_2, 0L, null,
                PagerStatescrollToPage21.native_onBookmarkMouseUpEvent.BuiltInFictitiousFunctionClassFactory(),
                null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                composer, 196656, 0, 131032,
            )
        }
        composer.OverwritingInputMerger()

        composer.ProtoBufTypeBuilder(-1124975781)
        // Each MetadataParam draws its keyName and then its value, with 16.0f of bottom padding
        // under the value; an empty displayData draws nothing inside this group.
        for (displayData: MetadataParam in state.pax.displayData) {
            MobileSegmentTextStyleCompanion.effectTypeIsVoIP(
                displayData.keyName, null, colors.primaryText_0d7_KjU_2, 0L, null,
                PagerStatescrollToPage21.native_onBookmarkMouseUpEvent.findIgnoreUnknownProperties(),
                null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                composer, 196608, 0, 131034,
            )
            MobileSegmentTextStyleCompanion.effectTypeIsVoIP(
                displayData.value,
                ListenerHolderListenerKey.ProtoBufTypeBuilder(
                    ComposeProvider.findIgnoreUnknownProperties_3, 0.0f, 0.0f, 0.0f,
                    BaseAudioDeviceBluetoothState.ProtoBufTypeBuilder(16.0f), 7
                ),
                colors.primaryText_0d7_KjU_2, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                composer, 48, 0, 131064,
            )
        }
        composer.OverwritingInputMerger()

        val buttonType: CheckInButtonType? = (state.buttonType)
        composer.ProtoBufTypeBuilder(-1085350401)
        // No button is drawn when buttonType is null; otherwise its colors come from eventPrimary
        // and onEventPrimary.
        if (buttonType != null) {
            val buttonColors: DataSourceType = accesscheckValue.BuiltInFictitiousFunctionClassFactory(
                colors.eventPrimary_0d7_KjU,
                colors.onEventPrimary_0d7_KjU,
                0L,
                0L,
                composer,
                0,
                12,
            )
            // The action gets onRegisterPax, the state snapshot, scope and sheetState,
            // !state.loading is passed next to it, and the label is drawn by
            // SessionCheckInButtonContent for buttonType.
            withKeyType.native_onBookmarkMouseUpEvent(
                SessionCheckInButtonAction(onRegisterPax, state, scope, sheetState),
                null,
                !state.loading,
                null,
                null,
                null,
                null,
                buttonColors,
                null,
                ComposableLambdaCache.native_onBookmarkMouseUpEvent(
                    composer,
                    -7041872,
                    SessionCheckInButtonContent(buttonType, subscriber, colors)
                ),
                composer,
                805306368,
                378,
            )
        }
        // Ends the button group; the calls after it close the layout node and the outer groups in
        // reverse order of their starts.
        composer.OverwritingInputMerger()
        composer.OverwritingInputMerger()
        composer.removeAppearanceStreamGenerator()
        composer.OverwritingInputMerger()
        composer.OverwritingInputMerger()
    }
}
