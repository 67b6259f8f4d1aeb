/*
 * Renders the SpotMan menu body in one composer pass: a centred progress indicator while the menu
 * state is loading, the row list once data is present, and then, depending on the syncing flag,
 * either a shadowed card with a spinner and a translated label or no visible content. Every flag
 * and the row data are read through SpotManMenuComposeFragmentOnCreateView.menuState(state), so
 * they all come from the ReadableState the class is built with. Both the syncing and non-syncing
 * paths store a coroutine action in the composer and launch it on the shared scope only when the
 * snapshot check or the sentinel calls for a new one. Every path that opens groups with
 * ProtoBufTypeBuilder closes them with the same number of OverwritingInputMerger calls, in reverse
 * order, and that balance must be kept when editing.
 */
package com.prirero.android.spotmanmenu

import androidx.compose.ui.unit.LayoutDirection
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.spotmanmenu.rows.Row
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import o.aa
import shared.Arrangements
import shared.BaseAudioDeviceBluetoothState
import shared.BoxLayout
import shared.BoxScopeHolder
import shared.CameraDialogFragment
import shared.ChainedMemberScopeCompanion
import shared.ClipboardManagerHolder
import shared.Clock
import shared.ColumnLayout
import shared.ColumnScopeHolder
import shared.ComposableLambdaFactory
import shared.ComposeKeyStore
import shared.ComposeNodeHolder
import shared.ComposeProvider
import shared.CompositionLocalKeys
import shared.CompositionProviders
import shared.EglBase10
import shared.InputFilter
import shared.ListState
import shared.ListenerHolderListenerKey
import shared.MessageFormat
import shared.MobileSegmentTextStyleCompanion
import shared.NodeApplier
import shared.ProgressIndicators
import shared.ReadableState
import shared.RoundedShapes
import shared.ShadowModifiers
import shared.ShapeSpec
import shared.SizeModifiers
import shared.UiState

/**
 * A two-argument function object, matching the arity 2 given to Lambda, whose invoke does the
 * rendering. The fragment supplies the child composables, colours and translations; scope runs the
 * launched actions; snapshot is handed to the list and the actions and is also the value the
 * stored action is checked against.
 */
internal class SpotManMenuComposeFragmentOnCreateView3(private val fragment: SpotManMenuComposeFragment,
                                                       private val scope: CoroutineScope,
                                                       private val snapshot: ListState,
                                                       private val state: ReadableState<UiState<List<Row>>>) : Lambda<Unit>(2), Function2<Any?, Any?, Unit> {

    override fun invoke(p1: Any?, p2: Any?) {
        // The first argument must be the composer and the second a Number of change flags; any
        // other types fail here with a ClassCastException.
        val composer = p1 as aa
        // Only the bits in 0xb are tested. For example, flags 2 and 6 both mask to 2, so they
        // reach the SubSequence call if isLayoutRequested is true, while flags 3 mask to 3 and
        // always render.
        if ((p2 as Number).toInt() and 0xb == 2 && composer.isLayoutRequested()) {
            composer.SubSequence()
        } else {
            composer.ProtoBufTypeBuilder(1067400909)
            // The loading check and the data check are independent, so the indicator and the list
            // can both appear in the same pass.
            if (SpotManMenuComposeFragmentOnCreateView.menuState(state).loading) {
                run {
                    fragment.CenteredProgressIndicator(composer, 8)
                }
            }
            composer.OverwritingInputMerger()
            // A null data value skips the list but still opens and closes its group.
            val rows =
                SpotManMenuComposeFragmentOnCreateView.menuState(state).data
            composer.ProtoBufTypeBuilder(1067401069)
            if (rows != null) {
                run {
                    fragment.SpotManList(
                        rows,
                        snapshot,
                        SpotManMenuComposeFragmentOnCreateView.menuState(state).listOptions,
                        SpotManMenuComposeFragmentOnCreateView.menuState(state).listExtras,
                        composer,
                        32776
                    )
                }
            }
            composer.OverwritingInputMerger()
            // Only one of the two branches below runs in a pass, and each opens two groups and
            // closes them before returning.
            if (SpotManMenuComposeFragmentOnCreateView.menuState(state).syncing) {
                composer.ProtoBufTypeBuilder(1067401490)
                composer.ProtoBufTypeBuilder(1157296644)
                // A new action is built, stored and launched only when the check against snapshot
                // reports true or the stored value is still the sentinel, so it runs once as syncing
                // starts, not on every recomposition. Otherwise the stored block is reused.
                val invalid =
                    composer.findIgnoreUnknownProperties(snapshot)
                var rememberedValue =
                    composer.getShowSelectionIndicator()
                if (invalid || rememberedValue === aa.native_onBookmarkMouseUpEvent.native_onBookmarkMouseUpEvent()) {
                    // The new action receives snapshot and a null second argument. It is stored
                    // before it is launched, so the next pass finds it and does not start it
                    // again.
                    rememberedValue = SpotManMenuComposeFragmentOnCreateViewAction(snapshot, null)
                    composer.effectTypeIsVoIP(rememberedValue)
                    @Suppress("UNCHECKED_CAST")
                    scope.launch(block = rememberedValue as suspend CoroutineScope.() -> Unit)
                }
                composer.OverwritingInputMerger()
                // The outer box fills the maximum size and aligns its content to the top start.
                val flowLifecycleStatistics = ComposeKeyStore.Defaults.topStart()
                val topAppBarLargeColors =
                    SizeModifiers.fillMaxSize(ComposeProvider.Empty)
                composer.ProtoBufTypeBuilder(733328855)
                val boxPolicy = BoxLayout.measurePolicy(flowLifecycleStatistics, false, composer)
                composer.ProtoBufTypeBuilder(-1323940314)
                // Density, layout direction and view configuration are read from the composer's
                // locals. They must be read before the node is created because they are written
                // into it further down.
                val toolbarHeightExtended =
                    composer.native_onBookmarkMouseUpEvent(CompositionLocalKeys.density()) as MessageFormat
                val toolbarHeightCompact =
                    composer.native_onBookmarkMouseUpEvent(CompositionLocalKeys.layoutDirection()) as LayoutDirection
                val viewConfig =
                    composer.native_onBookmarkMouseUpEvent(CompositionLocalKeys.viewConfiguration()) as ClipboardManagerHolder
                val currentCompositeKeyHash =
                    InputFilter.Nodes.factory()
                val materializedModifier =
                    ComposableLambdaFactory.materialize(topAppBarLargeColors)
                // Node creation is refused unless the composer's applier is a NodeApplier.
                if (composer.scheduleImpl() !is NodeApplier) {
                    throw IllegalStateException("Invalid applier")
                }
                composer.MetadataSource()
                // The node factory is passed only when ClassifierNamePolicySHORT reports true.
                // Otherwise whenAvailable is called instead.
                if (composer.ClassifierNamePolicySHORT()) {
                    composer.effectTypeIsVoIP(currentCompositeKeyHash)
                } else {
                    composer.whenAvailable()
                }
                composer.BuiltInFictitiousFunctionClassFactory()
                // These four updates store the measure policy, density, layout direction and view
                // configuration on the node through the matching InputFilter.Nodes setters. The
                // column below repeats the same four in the same order.
                CompositionProviders.update(
                    composer,
                    boxPolicy,
                    InputFilter.Nodes.setMeasurePolicy()
                )
                CompositionProviders.update(
                    composer,
                    toolbarHeightExtended,
                    InputFilter.Nodes.setDensity()
                )
                CompositionProviders.update(
                    composer,
                    toolbarHeightCompact,
                    InputFilter.Nodes.setLayoutDirection()
                )
                CompositionProviders.update(
                    composer,
                    viewConfig,
                    InputFilter.Nodes.setViewConfiguration()
                )
                composer.effectTypeIsVoIP()
                // The box modifier is materialised and applied before group 2058660585 opens for
                // the box's content.
                materializedModifier.invoke(ComposeNodeHolder(composer), composer, 0)
                composer.ProtoBufTypeBuilder(2058660585)
                val _this = BoxScopeHolder.INSTANCE as ChainedMemberScopeCompanion
                val value =
                    Arrangements.top()
                val m =
                    ComposeKeyStore.Defaults.start()
                // The shadow uses an 8 dp value and an 8 dp rounded shape. The background below is
                // given an equal rounded shape so the fill matches the shadow's outline.
                val spacingSmall =
                    ShadowModifiers.shadow(
                        ComposeProvider.Empty,
                        BaseAudioDeviceBluetoothState.dp(8f),
                        RoundedShapes.rounded(BaseAudioDeviceBluetoothState.dp(8f)) as ShapeSpec,
                        false,
                        0L,
                        0L,
                        24
                    )
                // The ARGB int goes into the upper 32 bits of the colour value
                val value2 = if (fragment.contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default) {
                    // For example, an ARGB int of 0xFF000000 becomes 0xFF00000000000000. The shift
                    // also drops the bits that sign extension set in toLong.
                    Clock.fromValue(
                        fragment.contrastModeHelper.getColor(
                            ContrastModeColor.Background2
                        ).toLong() shl 32
                    )
                } else {
                    Clock.Defaults.defaultBackground()
                }
                // The 24 dp padding wraps the background modifier, so it comes after the shadow
                // and the fill in the chain.
                val spacingLarge =
                    ListenerHolderListenerKey.padding(
                        EglBase10.background(
                            spacingSmall,
                            value2,
                            RoundedShapes.rounded(BaseAudioDeviceBluetoothState.dp(8f)) as ShapeSpec
                        ),
                        BaseAudioDeviceBluetoothState.dp(24f)
                    )
                // The column goes through the same steps as the box: read the policy and the
                // locals, check the applier, create or reuse the node, update it and apply the
                // modifier. It uses top arrangement, start alignment and the card modifier built
                // above.
                composer.ProtoBufTypeBuilder(-483455358)
                val columnPolicy = ColumnLayout.measurePolicy(
                    value as Arrangements.Vertical,
                    m,
                    composer
                )
                composer.ProtoBufTypeBuilder(-1323940314)
                val density1 =
                    composer.native_onBookmarkMouseUpEvent(CompositionLocalKeys.density()) as MessageFormat
                val value3 =
                    composer.native_onBookmarkMouseUpEvent(CompositionLocalKeys.layoutDirection()) as LayoutDirection
                val viewConfig1 =
                    composer.native_onBookmarkMouseUpEvent(CompositionLocalKeys.viewConfiguration()) as ClipboardManagerHolder
                val currentCompositeKeyHash1 =
                    InputFilter.Nodes.factory()
                val materializedModifier1 =
                    ComposableLambdaFactory.materialize(spacingLarge)
                if (composer.scheduleImpl() !is NodeApplier) {
                    throw IllegalStateException("Invalid applier")
                }
                composer.MetadataSource()
                if (composer.ClassifierNamePolicySHORT()) {
                    composer.effectTypeIsVoIP(currentCompositeKeyHash1)
                } else {
                    composer.whenAvailable()
                }
                composer.BuiltInFictitiousFunctionClassFactory()
                CompositionProviders.update(
                    composer,
                    columnPolicy,
                    InputFilter.Nodes.setMeasurePolicy()
                )
                CompositionProviders.update(
                    composer,
                    density1,
                    InputFilter.Nodes.setDensity()
                )
                CompositionProviders.update(
                    composer,
                    value3,
                    InputFilter.Nodes.setLayoutDirection()
                )
                CompositionProviders.update(
                    composer,
                    viewConfig1,
                    InputFilter.Nodes.setViewConfiguration()
                )
                composer.effectTypeIsVoIP()
                materializedModifier1.invoke(ComposeNodeHolder(composer), composer, 0)
                composer.ProtoBufTypeBuilder(2058660585)
                val _this2 = ColumnScopeHolder.INSTANCE as CameraDialogFragment
                val themeColor: Int = Themer.getThemeColor()
                // The theme colour is packed like the background: an int of 0xFF336699 becomes
                // 0xFF33669900000000.
                ProgressIndicators.circular(
                    null,
                    Clock.fromValue(themeColor.toLong() shl 32),
                    0.0f,
                    0L,
                    0,
                    composer,
                    0,
                    29
                )
                // The label text comes from the "sync.syncing" key of the fragment's translation
                // helper.
                val text = fragment.trHelper.translate("sync.syncing")
                // The label colour follows the same appearance check as the card background, using
                // Foreground1 instead of Background2 and the default text colour otherwise.
                val value4 = if (fragment.contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default) {
                    Clock.fromValue(
                        fragment.contrastModeHelper.getColor(
                            ContrastModeColor.Foreground1
                        ).toLong() shl 32
                    )
                } else {
                    Clock.Defaults.defaultText()
                }
                // Only the second edge argument is non-zero, at 16 dp. This sets the label's
                // spacing from the spinner.
                val startPadding =
                    ListenerHolderListenerKey.paddingEdges(
                        ComposeProvider.Empty,
                        0.0f,
                        BaseAudioDeviceBluetoothState.dp(16f),
                        0.0f,
                        0.0f,
                        13
                    )
                MobileSegmentTextStyleCompanion.text(
                    text,
                    startPadding,
                    value4,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    null,
                    composer,
                    48,
                    0,
                    131064
                )
                // This tail unwinds what the branch opened: the column's content group, node and
                // groups first, then the box's, and finally group 1067401490. There are seven
                // closes here, plus the one after the action check, against eight opens in total.
                composer.OverwritingInputMerger()
                composer.removeAppearanceStreamGenerator()
                composer.OverwritingInputMerger()
                composer.OverwritingInputMerger()
                composer.OverwritingInputMerger()
                composer.removeAppearanceStreamGenerator()
                composer.OverwritingInputMerger()
                composer.OverwritingInputMerger()
                composer.OverwritingInputMerger()
            } else {
                // Runs when syncing is false. It follows the same store-then-launch check but
                // starts SpotManMenuComposeFragmentOnCreateViewAction2, again with snapshot and
                // null, and draws nothing.
                composer.ProtoBufTypeBuilder(1067403769)
                composer.ProtoBufTypeBuilder(1157296644)
                val invalid2 = composer.findIgnoreUnknownProperties(snapshot)
                var rememberedValue2 = composer.getShowSelectionIndicator()
                if (invalid2 || rememberedValue2 === aa.native_onBookmarkMouseUpEvent.native_onBookmarkMouseUpEvent()) {
                    rememberedValue2 = SpotManMenuComposeFragmentOnCreateViewAction2(snapshot, null)
                    composer.effectTypeIsVoIP(rememberedValue2)
                    @Suppress("UNCHECKED_CAST")
                    scope.launch(block = rememberedValue2 as suspend CoroutineScope.() -> Unit)
                }
                // These two closes balance the two groups opened at the start of this branch.
                composer.OverwritingInputMerger()
                composer.OverwritingInputMerger()
            }

        }
    }

}
