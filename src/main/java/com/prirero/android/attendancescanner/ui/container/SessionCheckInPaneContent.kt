/*
 * Draws the check-in pane as a composable lambda: a column that always starts with a top toolbar
 * titled from the screen state. After the toolbar it shows one of four things: a centred progress
 * indicator while the state reports loading, nothing when there are no tabs, a single tab's
 * content drawn directly, or a PagerTabs header plus a pager driven by pagerState when there are
 * several tabs. SessionCheckInSheetContent builds each instance and passes in the tab list it read
 * from the state, while the title and loading flag are read here from screenStateDelegate. Each
 * layout follows a fixed order of group, node and updater calls on the composer, and every exit
 * path must leave the groups it opened closed.
 */
package com.prirero.android.attendancescanner.ui.container

import androidx.compose.ui.unit.LayoutDirection
import com.prirero.android.attendancescanner.ui.SessionCheckInUiState
import com.prirero.android.attendancescanner.ui.SessionScannerTab
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Lambda
import shared.BaseAudioDeviceBluetoothState
import shared.CameraDialogFragment
import shared.ComposableLambdas
import shared.FilterableListRecyclerAdapter
import shared.InputFilter
import shared.LayoutAlignment
import shared.LayoutMaterializer
import shared.MessageFormat
import shared.ModifierAdjustments
import shared.ModifierShadows
import shared.NodeApplier
import shared.NodeSkippableUpdater
import shared.NodeUpdater
import shared.ObservedState
import shared.ProgressIndicator
import shared.TopToolbar
import shared.UiComposer
import shared.UiLocals
import shared.UiModifier
import shared.ViewSettings
import shared.WildcardTypeImplCompanion
import shared.fastCorrespondingSupertypes
import shared.flatMapSingle
import shared.getActualVersion
import shared.getSTAR
import shared.hoursIn
import shared.removeSubscriber
import shared.setQueryHint

/**
 * All fields are vals set at construction, so a new tab list, palette or callback reaches the pane
 * only when the enclosing sheet content builds a new instance.
 */
internal class SessionCheckInPaneContent
internal constructor(
    private val colors: SessionAttendanceColors,
    private val tabs: List<SessionScannerTab>,
    private val isInDarkMode: Boolean,
    private val pagerState: FilterableListRecyclerAdapter,
    private val onPaxClicked: (String) -> Unit,
    private val onQRCodeScanned: (String) -> Unit,
    private val onSearchTextChanged: (String) -> Unit,
    private val screenStateDelegate: ObservedState<SessionCheckInUiState>,
    private val fragment: SessionCheckInFragment,
    private val scope: CoroutineScope,
    private val subscriber: removeSubscriber,
) : Lambda<Unit>(2), Function2<UiComposer, Int, Unit> {
    override fun invoke(composer: UiComposer, changed: Int) {
        // Marker used to close the open groups on an early return
        val marker = composer.readMillis()
        // Skips the body when changed masked with 0xb is exactly 2 and isLayoutRequested returns
        // true: changed = 2 gives 2 and may skip, while changed = 3 gives 3 and always draws. On a
        // skip only SubSequence is called, so no groups are opened and the marker is never needed.
        if ((changed and 0xb) == 2 && composer.isLayoutRequested()) {
            composer.SubSequence()
            return
        }
        val columnModifier = fastCorrespondingSupertypes.ProtoBufTypeBuilder(UiModifier.findIgnoreUnknownProperties)
        // Column layout: measure policy, composition locals, node creation, then content
        composer.ProtoBufTypeBuilder(-483455358)
        // columnPolicy must exist before the node is emitted, because the first NodeUpdater call
        // writes it onto the node.
        val columnPolicy = setQueryHint.effectTypeIsVoIP(
            hoursIn.removeAppearanceStreamGenerator(),
            LayoutAlignment.BuiltInFictitiousFunctionClassFactory.updateHead(),
            composer
        )
        composer.ProtoBufTypeBuilder(-1323940314)
        // Density, layout direction and view settings are read through UiLocals keys and cast, so
        // a local holding another type throws ClassCastException here.
        val density = composer.native_onBookmarkMouseUpEvent(UiLocals.findIgnoreUnknownProperties()) as MessageFormat
        val layoutDirection = composer.native_onBookmarkMouseUpEvent(UiLocals.OverwritingInputMerger()) as LayoutDirection
        val viewSettings = composer.native_onBookmarkMouseUpEvent(UiLocals.updateHead()) as ViewSettings
        val nodeFactory = InputFilter.native_onBookmarkMouseUpEvent.ProtoBufTypeBuilder()
        val columnContent = LayoutMaterializer.effectTypeIsVoIP(columnModifier)
        // The applier check comes before MetadataSource, so an applier that is not a NodeApplier
        // stops composition with IllegalStateException before any node call is made.
        if (composer.scheduleImpl() !is NodeApplier<*>) {
            throw IllegalStateException("Invalid applier".toString())
        }
        composer.MetadataSource()
        // When ClassifierNamePolicySHORT() is true, nodeFactory is handed to effectTypeIsVoIP;
        // otherwise whenAvailable() is called and nodeFactory goes unused.
        if (composer.ClassifierNamePolicySHORT()) {
            composer.effectTypeIsVoIP(nodeFactory)
        } else {
            composer.whenAvailable()
        }
        composer.BuiltInFictitiousFunctionClassFactory()
        // These four updaters run between BuiltInFictitiousFunctionClassFactory and
        // effectTypeIsVoIP, each pairing one value with its own InputFilter setter, so the node
        // has its policy and locals before columnContent runs.
        NodeUpdater.effectTypeIsVoIP(composer, columnPolicy, InputFilter.native_onBookmarkMouseUpEvent.native_onBookmarkMouseUpEvent())
        NodeUpdater.effectTypeIsVoIP(composer, density, InputFilter.native_onBookmarkMouseUpEvent.effectTypeIsVoIP())
        NodeUpdater.effectTypeIsVoIP(composer, layoutDirection, InputFilter.native_onBookmarkMouseUpEvent.findIgnoreUnknownProperties())
        NodeUpdater.effectTypeIsVoIP(composer, viewSettings, InputFilter.native_onBookmarkMouseUpEvent.setIconSize())
        composer.effectTypeIsVoIP()
        columnContent.invoke(NodeSkippableUpdater<InputFilter>(composer), composer, 0)
        composer.ProtoBufTypeBuilder(2058660585)
        // columnScope is a shared value rather than one made for this column, and only PagerTabs
        // in the multi-tab branch uses it.
        val columnScope: CameraDialogFragment = getSTAR
        // The toolbar is emitted before the loading check, so its title and the OnBackAction built
        // from fragment stay on screen while the progress indicator shows.
        TopToolbar.BuiltInFictitiousFunctionClassFactory(
            screenStateDelegate.ProtoBufTypeBuilder().title,
            colors.toolbar,
            colors.onToolbar,
            OnBackAction(fragment),
            0.0f,
            null,
            null,
            composer,
            0,
            112
        )
        composer.ProtoBufTypeBuilder(-1124972846)
        // When loading is true, a Box with a centred ProgressIndicator replaces all tab content
        // and the method returns before any tab branch runs.
        if (screenStateDelegate.ProtoBufTypeBuilder().loading) {
            val centerAlignment = LayoutAlignment.BuiltInFictitiousFunctionClassFactory.findIgnoreUnknownProperties()
            val boxModifier = fastCorrespondingSupertypes.ProtoBufTypeBuilder(UiModifier.findIgnoreUnknownProperties)
            // Box layout holding the progress indicator
            composer.ProtoBufTypeBuilder(733328855)
            val boxPolicy = flatMapSingle.findIgnoreUnknownProperties(centerAlignment, false, composer)
            composer.ProtoBufTypeBuilder(-1323940314)
            val boxDensity = composer.native_onBookmarkMouseUpEvent(UiLocals.findIgnoreUnknownProperties()) as MessageFormat
            val boxLayoutDirection = composer.native_onBookmarkMouseUpEvent(UiLocals.OverwritingInputMerger()) as LayoutDirection
            val boxViewSettings = composer.native_onBookmarkMouseUpEvent(UiLocals.updateHead()) as ViewSettings
            // The Box repeats the column's emit sequence: the applier check, then MetadataSource,
            // then either effectTypeIsVoIP or whenAvailable, then the four updaters in the same
            // order, then its content.
            val boxNodeFactory = InputFilter.native_onBookmarkMouseUpEvent.ProtoBufTypeBuilder()
            val boxContent = LayoutMaterializer.effectTypeIsVoIP(boxModifier)
            if (composer.scheduleImpl() !is NodeApplier<*>) {
                throw IllegalStateException("Invalid applier".toString())
            }
            composer.MetadataSource()
            if (composer.ClassifierNamePolicySHORT()) {
                composer.effectTypeIsVoIP(boxNodeFactory)
            } else {
                composer.whenAvailable()
            }
            composer.BuiltInFictitiousFunctionClassFactory()
            NodeUpdater.effectTypeIsVoIP(composer, boxPolicy, InputFilter.native_onBookmarkMouseUpEvent.native_onBookmarkMouseUpEvent())
            NodeUpdater.effectTypeIsVoIP(composer, boxDensity, InputFilter.native_onBookmarkMouseUpEvent.effectTypeIsVoIP())
            NodeUpdater.effectTypeIsVoIP(composer, boxLayoutDirection, InputFilter.native_onBookmarkMouseUpEvent.findIgnoreUnknownProperties())
            NodeUpdater.effectTypeIsVoIP(composer, boxViewSettings, InputFilter.native_onBookmarkMouseUpEvent.setIconSize())
            composer.effectTypeIsVoIP()
            boxContent.invoke(NodeSkippableUpdater<InputFilter>(composer), composer, 0)
            composer.ProtoBufTypeBuilder(2058660585)
            ProgressIndicator.findIgnoreUnknownProperties(null, 0L, 0.0f, 0L, 0, composer, 0, 31)
            // These four calls end the Box's groups and node. The groups that are still open for
            // the toolbar and the column are then ended through the marker, so returning without
            // that call would leave them open.
            composer.OverwritingInputMerger()
            composer.removeAppearanceStreamGenerator()
            composer.OverwritingInputMerger()
            composer.OverwritingInputMerger()
            composer.native_onBookmarkMouseUpEvent(marker)
            return
        }
        // On the non-loading path this ends the group opened just before the loading check, before
        // any tab branch opens its own group.
        composer.OverwritingInputMerger()
        // With no tabs only the toolbar remains. The closing calls at the end are skipped here, so
        // the marker call ends the column's groups instead.
        if (tabs.isEmpty()) {
            composer.native_onBookmarkMouseUpEvent(marker)
            return
        }
        // A single tab is drawn directly, with no tab header or pager, and gets the current state
        // object rather than the delegate. For example, tabs = [A] draws only A's content.
        if (tabs.size == 1) {
            composer.ProtoBufTypeBuilder(-1124972237)
            ComposableForTab(
                tabs.first(),
                screenStateDelegate.ProtoBufTypeBuilder(),
                isInDarkMode,
                pagerState,
                onPaxClicked,
                onQRCodeScanned,
                onSearchTextChanged,
                composer,
                64
            )
            composer.OverwritingInputMerger()
        } else {
            composer.ProtoBufTypeBuilder(-1124971602)
            // For two or more tabs, the selected index is the value held by
            // pagerState.ProtoBufTypeBuilder, cast to ObservedState and then to Number. A held
            // value of 2 selects index 2, and a value of any other type throws ClassCastException.
            WildcardTypeImplCompanion.ProtoBufTypeBuilder(
                ((pagerState.ProtoBufTypeBuilder as ObservedState<*>).ProtoBufTypeBuilder() as Number).toInt(),
                ModifierShadows.ProtoBufTypeBuilder(
                    UiModifier.findIgnoreUnknownProperties,
                    BaseAudioDeviceBluetoothState.ProtoBufTypeBuilder(8.0f),
                    null,
                    false,
                    0L,
                    0L,
                    30
                ),
                colors.primaryBackground,
                0L,
                ComposableLambdas.native_onBookmarkMouseUpEvent(
                    composer,
                    -1507929446,
                    PagerTabIndicator(pagerState, isInDarkMode, colors)
                ),
                SessionCheckInComposableSingletons.tabDivider,
                ComposableLambdas.native_onBookmarkMouseUpEvent(
                    composer,
                    161481882,
                    PagerTabs(tabs, pagerState, columnScope, colors, scope, subscriber, isInDarkMode)
                ),
                composer,
                1794096,
                8
            )
            // The pager gets tabs.size pages and the same pagerState as the header above. Each
            // page is drawn by PagerPageContent, which receives screenStateDelegate instead of a
            // state snapshot.
            getActualVersion.effectTypeIsVoIP(
                tabs.size,
                ModifierAdjustments.effectTypeIsVoIP(
                    fastCorrespondingSupertypes.ProtoBufTypeBuilder(UiModifier.findIgnoreUnknownProperties),
                    -1.0f
                ),
                pagerState,
                false,
                0.0f,
                null,
                null,
                null,
                null,
                false,
                ComposableLambdas.native_onBookmarkMouseUpEvent(
                    composer,
                    391624583,
                    PagerPageContent(
                        tabs,
                        isInDarkMode,
                        pagerState,
                        onPaxClicked,
                        onQRCodeScanned,
                        onSearchTextChanged,
                        screenStateDelegate
                    )
                ),
                composer,
                48,
                6,
                1016
            )
            composer.OverwritingInputMerger()
        }
        // These closing calls mirror the four that end the Box, here ending the column. Only the
        // single-tab and multi-tab paths reach them, because the loading and empty paths return
        // earlier through the marker.
        composer.OverwritingInputMerger()
        composer.removeAppearanceStreamGenerator()
        composer.OverwritingInputMerger()
        composer.OverwritingInputMerger()
    }
}
