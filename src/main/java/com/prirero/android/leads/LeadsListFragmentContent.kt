/*
 * Builds the leads list screen as a composable function: invoke lays out a scaffold with two slot
 * lambdas and a content lambda that hands off to contentEmit. contentEmit keeps a remembered
 * refreshing flag in step with the screen state and builds a pull-to-refresh state tied to a
 * composition-scoped coroutine scope. It then wraps a box in background and nested-scroll pull
 * modifiers. Inside the box it shows exactly one of the loading animation, search results,
 * no-results view, empty state or lead tabs, and then draws the refresh indicator. Every
 * replaceable group, node and marker opened here has to be closed in the same nesting order shown.
 */
package com.prirero.android.leads

import androidx.compose.ui.unit.LayoutDirection
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import lib.Backgrounds
import lib.BoxContentScope
import lib.BoxContentScopeInstance
import lib.BoxPolicies
import lib.CombinedPagingStates
import lib.ComposableLambdas
import lib.ComposerHandle
import lib.ContentPadding
import lib.DpValues
import lib.Effects
import lib.FocusHandle
import lib.Inspection
import lib.ItemSnapshots
import lib.KeyboardHandle
import lib.Locals
import lib.Materializers
import lib.MutableStates
import lib.MutableValueState
import lib.NestedPullInspectorInfo
import lib.NestedScrolls
import lib.NodeApplier
import lib.PagingItems
import lib.PagingStatus
import lib.PullDeltaHandler
import lib.PullRefreshDefaultValues
import lib.PullRefreshInspectorInfo
import lib.PullReleaseHandler
import lib.PullScrollConnection
import lib.RefreshIndicators
import lib.RefreshState
import lib.RefreshStateSync
import lib.Scaffolds
import lib.ScopeCanceller
import lib.ScreenDensity
import lib.ShapeValues
import lib.Sizes
import lib.SkippableUpdate
import lib.ThemeColors
import lib.TouchConfiguration
import lib.TrHelper
import lib.UiAlignment
import lib.UiModifier
import lib.UiNode
import lib.UpdatedStates
import lib.Updaters
import lib.ValueState

/**
 * Holds the state holders, callbacks and paging sources taken from the fragment, and serves as the
 * composable body that receives the composer and its change flags.
 */
class LeadsListFragmentContent(
    private val localColors: ThemeColors,
    private val searchOpen: MutableValueState<Boolean>,
    private val focusRequester: FocusHandle,
    private val fragment: LeadsListFragment,
    private val searchText: MutableValueState<String>,
    private val trHelper: TrHelper,
    private val keyboardController: KeyboardHandle,
    private val isInEmptyState: Boolean,
    private val screenState: ValueState<LeadsListUiState>,
    private val myLeads: PagingItems<Lead.MyLead>,
    private val otherLeads: PagingItems<Lead.OtherLead>,
    private val scope: CoroutineScope,
) : Function2<ComposerHandle, Int, Unit> {
    override fun invoke(composer: ComposerHandle, additionalData: Int) {
        // If the bits masked by 0xb equal 2 and the composer allows skipping, nothing relevant
        // changed and the whole group is skipped. For example, 2 and 0xb = 2 skips, while 3 and
        // 0xb = 3 recomposes.
        if ((additionalData and 0xb) == 2 && composer.isSkipping()) {
            composer.skipToGroupEnd()
            return
        }
        // Arguments are positional: the first lambda captures the search state, focus, keyboard
        // and empty-state flag; the second captures only the empty-state flag and the fragment;
        // the trailing lambda builds the body.
        Scaffolds.scaffold(
            null,
            null,
            ComposableLambdas.composableLambda(
                composer,
                1145300592,
                `LeadsListFragment$onCreateView$1$1$3$1$1`(
                    localColors,
                    searchOpen,
                    focusRequester,
                    fragment,
                    searchText,
                    trHelper,
                    keyboardController,
                    isInEmptyState,
                ),
            ) as Function2<ComposerHandle, Int, Unit>,
            null,
            null,
            ComposableLambdas.composableLambda(
                composer,
                -969280371,
                `LeadsListFragment$onCreateView$1$1$3$1$2`(
                    isInEmptyState,
                    fragment,
                ),
            ) as Function2<ComposerHandle, Int, Unit>,
            0,
            false,
            null,
            false,
            null,
            0.0f,
            0L,
            0L,
            0L,
            0L,
            0L,
            ComposableLambdas.composableLambda(composer, 1837926103) {
                    // Forwards the scaffold's padding, composer and change flags to contentEmit
                    // unchanged.
                    paddingValues: ContentPadding,
                    contentComposer: ComposerHandle,
                    changed: Int,
                ->
                contentEmit(paddingValues, contentComposer, changed)
            } as Function3<ContentPadding, ComposerHandle, Int, Unit>,
            composer,
            196992,
            12582912,
            131035,
        )
    }

    /**
     * Reads the boxed value through the ValueState view and casts it to Boolean.
     */
    private fun isRefreshing(state: MutableValueState<Boolean>): Boolean =
        (state as ValueState<*>).getValue() as Boolean

    @Suppress("detekt.LongMethod")
    fun contentEmit(
        contentPadding: ContentPadding,
        composer: ComposerHandle,
        it: Int,
    ) {
        // Captured before anything else, so the early return in the loading branch can close every
        // group opened since this point with endToMarker.
        val marker = composer.currentMarker()
        // Same skip rule as invoke but with mask 0x51: a masked value of exactly 16 and a skipping
        // composer skip the body.
        if ((it and 0x51) == 16 && composer.isSkipping()) {
            composer.skipToGroupEnd()
            return
        }
        val uiState = screenState
        composer.startReplaceableGroup(-492369756)
        var rememberedRefreshing = composer.rememberedValue()
        if (rememberedRefreshing === ComposerHandle.emptyValue()) {
            // Seeded from uiState.refreshing on the first composition. Later compositions copy
            // the current flag into the remembered state below.
            rememberedRefreshing = MutableStates.create(uiState.getValue().refreshing)
            composer.updateRememberedValue(rememberedRefreshing)
        }
        composer.endReplaceableGroup()
        val refreshingState = rememberedRefreshing as MutableValueState<Boolean>
        // The flag is copied on every composition, so the remembered state always mirrors uiState;
        // the seed value only matters for the very first frame.
        refreshingState.setValue(uiState.getValue().refreshing)
        val isRefreshing = isRefreshing(refreshingState)
        // In search mode, also asks the view model to refresh and resets the search field to the
        // state's searchTerm, or an empty string when it is null. Both paging sources are
        // refreshed in every case.
        val onRefresh: () -> Unit = {
            if (uiState.getValue().isInSearchMode) {
                fragment.viewModel.onRefresh()
                searchText.setValue(uiState.getValue().searchTerm ?: "")
            }
            myLeads.pagingDiffer.refresh()
            otherLeads.pagingDiffer.refresh()
        }
        composer.startReplaceableGroup(-174977512)
        val refreshThreshold = PullRefreshDefaultValues.refreshThreshold()
        val refreshingOffset = PullRefreshDefaultValues.refreshingOffset()
        // A threshold of zero or below throws during composition, because the pull state needs a
        // positive trigger distance.
        if (DpValues.compare(refreshThreshold, DpValues.of(0.0f)) <= 0) {
            throw IllegalArgumentException("The refresh trigger must be greater than zero!")
        }
        composer.startReplaceableGroup(773894976)
        composer.startReplaceableGroup(-492369756)
        var rememberedCanceller = composer.rememberedValue()
        if (rememberedCanceller === ComposerHandle.emptyValue()) {
            // The scope is bound to this composition, and the remembered ScopeCanceller keeps
            // returning the same scope on later recompositions.
            val compositionScope = Effects.createCoroutineScope(EmptyCoroutineContext, composer)
            val canceller = ScopeCanceller(compositionScope)
            composer.updateRememberedValue(canceller)
            rememberedCanceller = canceller
        }
        composer.endReplaceableGroup()
        val coroutineScope = (rememberedCanceller as ScopeCanceller).coroutineScope
        composer.endReplaceableGroup()
        // Wrapping onRefresh this way lets the long-lived refresh state always call the newest
        // lambda without being rebuilt when the lambda changes.
        val currentOnRefresh = UpdatedStates.rememberUpdated(onRefresh, composer)
        val triggerDistancePx = Ref.FloatRef()
        val refreshDistancePx = Ref.FloatRef()
        val density = composer.consume(Locals.density()) as ScreenDensity
        // Dp values are converted to pixels with the current density on every composition, so a
        // density change reaches the state through the side effect below.
        triggerDistancePx.element = density.toPx(refreshThreshold)
        refreshDistancePx.element = density.toPx(refreshingOffset)
        // The pull-refresh state is recreated whenever the animation scope changes
        composer.startReplaceableGroup(1157296644)
        val scopeChanged = composer.changed(coroutineScope)
        var rememberedSwipeState = composer.rememberedValue()
        // The state is rebuilt only on first composition or when the coroutine scope changes.
        // Otherwise the remembered instance and its pull progress are kept.
        if (scopeChanged || rememberedSwipeState === ComposerHandle.emptyValue()) {
            rememberedSwipeState = RefreshState(
                coroutineScope,
                currentOnRefresh,
                refreshDistancePx.element,
                triggerDistancePx.element,
            )
            composer.updateRememberedValue(rememberedSwipeState)
        }
        composer.endReplaceableGroup()
        val swipeStateByRemember = rememberedSwipeState as RefreshState
        // Runs after each successful composition and pushes the latest refreshing flag and pixel
        // distances into the remembered state.
        Effects.sideEffect(
            RefreshStateSync(swipeStateByRemember, isRefreshing, triggerDistancePx, refreshDistancePx),
            composer,
        )
        composer.endReplaceableGroup()
        val background = Backgrounds.withBackground(
            Sizes.fillMax(UiModifier),
            localColors.background,
            ShapeValues.rectangle(),
        )
        // Inspector info objects are only allocated when inspection is enabled; otherwise the
        // shared empty info is used.
        val pullRefreshInfo = if (Inspection.isInfoEnabled()) {
            PullRefreshInspectorInfo(swipeStateByRemember, true)
        } else {
            Inspection.noInfo()
        }
        // Both handlers wrap the same state, and the scroll connection below routes nested-scroll
        // deltas and fling releases from the child list into it.
        val onPull = PullDeltaHandler(swipeStateByRemember)
        val onRelease = PullReleaseHandler(swipeStateByRemember)
        val nestedPullInfo = if (Inspection.isInfoEnabled()) {
            NestedPullInspectorInfo(onPull, onRelease, true)
        } else {
            Inspection.noInfo()
        }
        // Background and fill-size are applied outermost, and the nested-scroll pull connection is
        // chained inside them.
        val modifier = Inspection.wrap(
            background,
            pullRefreshInfo,
            Inspection.wrap(
                UiModifier,
                nestedPullInfo,
                NestedScrolls.withNestedScroll(
                    UiModifier,
                    PullScrollConnection(onPull, onRelease, true),
                    null,
                ),
            ),
        )
        composer.startReplaceableGroup(733328855)
        // The box stacks its children from the top-start corner.
        val measurePolicy = BoxPolicies.remember(UiAlignment.topStart(), false, composer)
        composer.startReplaceableGroup(-1323940314)
        val layoutDensity = composer.consume(Locals.density()) as ScreenDensity
        val layoutDirection = composer.consume(Locals.layoutDirection()) as LayoutDirection
        val viewConfiguration = composer.consume(Locals.viewConfiguration()) as TouchConfiguration
        val applyLayout = UiNode.constructorFunction()
        val skippedToInit = Materializers.materializerOf(modifier)
        // Layout nodes can only be emitted through a NodeApplier; any other applier throws here.
        if (composer.applier() !is NodeApplier) {
            throw IllegalStateException("Invalid applier")
        }
        composer.startReusableNode()
        // A new node is created on first insertion; on recomposition the existing node at this
        // position is reused.
        if (composer.isInserting()) {
            composer.createNode(applyLayout)
        } else {
            composer.useNode()
        }
        composer.disableReusing()
        // Measure policy, density, layout direction and touch configuration are written to the
        // node with reuse disabled.
        Updaters.set(composer, measurePolicy, UiNode.measurePolicySetter())
        Updaters.set(composer, layoutDensity, UiNode.densitySetter())
        Updaters.set(composer, layoutDirection, UiNode.layoutDirectionSetter())
        Updaters.set(composer, viewConfiguration, UiNode.viewConfigurationSetter())
        composer.enableReusing()
        skippedToInit.invoke(SkippableUpdate(composer), composer, 0)
        composer.startReplaceableGroup(2058660585)
        val boxScope: BoxContentScope = BoxContentScopeInstance
        composer.startReplaceableGroup(-441742914)
        // The loading view is shown when both paging refreshes are in progress or uiState reports
        // loading. For example, myLeads in progress, otherLeads not, and loading false falls
        // through to the content branches. This branch returns without drawing the refresh
        // indicator.
        if (((myLeads.loadStatesState.getValue() as CombinedPagingStates).refreshState is PagingStatus.InProgress &&
                (otherLeads.loadStatesState.getValue() as CombinedPagingStates).refreshState is PagingStatus.InProgress) ||
            uiState.getValue().loading
        ) {
            fragment.LoadingAnimation(composer, 8)
            // Closes every group and the node opened since the marker, which keeps the composer
            // balanced despite the early return.
            composer.endToMarker(marker)
            return
        }
        composer.endReplaceableGroup()
        // Example: myLeads with 0 items and otherLeads with 3, outside search mode, skips this
        // branch and shows the tabs. With 0 and 0 it shows the empty state.
        if (((myLeads.snapshotState.getValue() as ItemSnapshots).size <= 0 &&
                (otherLeads.snapshotState.getValue() as ItemSnapshots).size <= 0) ||
            uiState.getValue().isInSearchMode
        ) {
            if (uiState.getValue().isInSearchMode) {
                composer.startReplaceableGroup(-441742009)
                // In search mode the result list decides the view, even when the paging sources
                // hold items.
                if (uiState.getValue().searchResults.isNotEmpty()) {
                    composer.startReplaceableGroup(-441741927)
                    fragment.SearchResults(uiState.getValue(), composer, 72)
                    composer.endReplaceableGroup()
                } else {
                    composer.startReplaceableGroup(-441741815)
                    fragment.NoSearchResults(composer, 8)
                    composer.endReplaceableGroup()
                }
                composer.endReplaceableGroup()
            } else {
                composer.startReplaceableGroup(-441741642)
                fragment.EmptyState(composer, 8)
                composer.endReplaceableGroup()
            }
        } else {
            composer.startReplaceableGroup(-441742438)
            fragment.LeadsTabs(
                uiState.getValue(),
                scope,
                myLeads,
                otherLeads,
                composer,
                (PagingItems.STABILITY shl 6) or 0x8048 or (PagingItems.STABILITY shl 9),
            )
            composer.endReplaceableGroup()
        }
        // The flag is read again here for the indicator, after the content branches have composed.
        val refreshingNow = isRefreshing(refreshingState)
        val indicatorModifier = boxScope.aligned(UiModifier, UiAlignment.topCenter())
        // The indicator is aligned to the top center of the box and, being emitted last, is drawn
        // above the list content.
        RefreshIndicators.indicator(refreshingNow, swipeStateByRemember, indicatorModifier, 0L, 0L, false, composer, 64, 56)
        composer.endReplaceableGroup()
        // Closes the box node; the two group ends that follow close the layout groups opened
        // before the node was started.
        composer.endNode()
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
    }
}
