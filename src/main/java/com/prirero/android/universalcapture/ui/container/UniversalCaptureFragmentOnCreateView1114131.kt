/*
 * Builds the content area of the capture screen's bottom sheet scaffold: a column that fills the
 * sheet and is painted with the theme background. The column shows one of four things. While the
 * UI state reports loading, it shows a centered circular progress indicator. With no tabs it shows
 * nothing. With one tab it shows that tab's content directly. With more tabs it shows a shadowed
 * tab row above a horizontal pager. The tab row's selection, its indicator, its tab contents and
 * the pager all use the same pagerState, so the highlighted tab follows the visible page. Every
 * group or node started here is either ended in reverse order or closed at once by rewinding to
 * the marker taken on entry, so the composer's group structure is balanced on every branch.
 */
package com.prirero.android.universalcapture.ui.container

import androidx.compose.material.BottomSheetValue
import androidx.compose.ui.unit.LayoutDirection
import com.google.mlkit.vision.documentscanner.GmsDocumentScanner
import com.prirero.android.universalcapture.ui.UniversalCaptureTab
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.CoroutineScope
import o.BackgroundModifiers
import o.BasicShapes
import o.BoxLayouts
import o.CaptureTabContent
import o.CaptureUiState
import o.ColumnLayouts
import o.ComposableLambdaFactory
import o.ContentPadding
import o.DpValue
import o.DrawOrderModifiers
import o.HorizontalPagers
import o.LayoutAlignment
import o.LayoutArrangement
import o.ListDisclosureState
import o.ModifierMaterializer
import o.NodeUpdater
import o.ProgressIndicators
import o.ReadableState
import o.ScreenDensity
import o.ShadowModifiers
import o.SheetScaffoldState
import o.SizeModifiers
import o.TabPagerState
import o.TabRows
import o.ThemeColors
import o.TouchConfiguration
import o.UiApplier
import o.UiComposer
import o.UiLocals
import o.UiModifier
import o.UiNode
import o.UpdaterScope
import o.VerticalScope
import o.VerticalScopeInstance

/**
 * Content of the bottom sheet scaffold: a column showing either a loading indicator,
 * a single tab, or a tab row with a horizontal pager for several tabs.
 */
internal class `UniversalCaptureFragment$onCreateView$1$1$4$1$3`(
    private val colors: ThemeColors,
    private val tabs: List<UniversalCaptureTab>,
    private val scaffoldState: SheetScaffoldState,
    private val openDrawer: (String) -> Unit,
    private val launchScanner: (GmsDocumentScanner) -> Unit,
    private val pagerState: TabPagerState,
    private val uiState: ReadableState<CaptureUiState>,
    private val scope: CoroutineScope,
    private val fragment: UniversalCaptureFragment,
    private val statusBarCheckInEnabled: Boolean,
    private val expandState: ListDisclosureState,
) : Lambda<Any?>(3), (Any?, Any?, Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // The padding argument is only cast and is not used for layout.
        p1 as ContentPadding
        // The second argument carries the composer and the third the change flags that decide
        // whether this call may be skipped.
        val composer = p2 as UiComposer
        val changed = (p3 as Number).toInt()
        // This marker lets the loading and empty-tab branches close all still-open groups and the
        // column node in one endToMarker call instead of ending each one.
        val marker = composer.currentMarker()
        // When the masked flags equal 16 and the composer reports it may skip, the whole body is
        // skipped and the previous output stays in place.
        if ((changed and 0x51) == 16 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            val columnModifier = BackgroundModifiers.background(
                SizeModifiers.fillMaxSize(UiModifier.NONE),
                colors.backgroundColor,
                BasicShapes.rectangle()
            )
            // The column's measure policy stacks children from the top and aligns them to the
            // start edge.
            composer.startReplaceableGroup(-483455358)
            val columnPolicy = ColumnLayouts.measurePolicy(
                LayoutArrangement.top(),
                LayoutAlignment.Presets.start(),
                composer
            )
            composer.startReplaceableGroup(-1323940314)
            // Density, layout direction and view configuration are read from composition locals
            // and pushed into the node below, so the column is updated when any of them change.
            val density = composer.consume(UiLocals.density()) as ScreenDensity
            val layoutDirection = composer.consume(UiLocals.layoutDirection()) as LayoutDirection
            val viewConfiguration = composer.consume(UiLocals.viewConfiguration()) as TouchConfiguration
            val nodeFactory = UiNode.Setters.factory()
            val skippableUpdate = ModifierMaterializer.materializerOf(columnModifier)
            // Nodes can only be emitted through a UiApplier, and any other applier fails fast with
            // an exception.
            if (composer.applier() !is UiApplier<*>) {
                throw IllegalStateException("Invalid applier")
            }
            composer.startReusableNode()
            // On first composition a new column node is created; on later recompositions the
            // existing node is reused.
            if (composer.isInserting()) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            // Reusing is switched off while the measure policy and locals are set on the node,
            // then switched back on.
            composer.disableReusing()
            NodeUpdater.set(composer, columnPolicy, UiNode.Setters.measurePolicySetter())
            NodeUpdater.set(composer, density, UiNode.Setters.densitySetter())
            NodeUpdater.set(composer, layoutDirection, UiNode.Setters.layoutDirectionSetter())
            NodeUpdater.set(composer, viewConfiguration, UiNode.Setters.viewConfigurationSetter())
            composer.enableReusing()
            // Runs the materialized modifier against the node so that the fill-size and background
            // take effect.
            skippableUpdate.invoke(UpdaterScope<UiNode>(composer), composer, 0)
            composer.startReplaceableGroup(2058660585)
            // This column scope is passed to the tab row's content lambda below.
            val columnScope = VerticalScopeInstance.INSTANCE as VerticalScope
            composer.startReplaceableGroup(1320466027)
            // Loading takes precedence over tabs: while it is set, neither the tab row nor the
            // pager is composed, even when tabs exist.
            if (`_onCreateView$1$1`.uiState(uiState).isLoading) {
                // Centered progress indicator while loading
                val boxAlignment = LayoutAlignment.Presets.center()
                val boxModifier = BackgroundModifiers.background(
                    SizeModifiers.fillMaxSize(UiModifier.NONE),
                    colors.backgroundColor,
                    BasicShapes.rectangle()
                )
                composer.startReplaceableGroup(733328855)
                // The box policy centers its child inside the full-size background box.
                val boxPolicy = BoxLayouts.rememberMeasurePolicy(boxAlignment, false, composer)
                composer.startReplaceableGroup(-1323940314)
                val boxDensity = composer.consume(UiLocals.density()) as ScreenDensity
                val boxLayoutDirection = composer.consume(UiLocals.layoutDirection()) as LayoutDirection
                val boxViewConfiguration = composer.consume(UiLocals.viewConfiguration()) as TouchConfiguration
                val boxNodeFactory = UiNode.Setters.factory()
                val boxSkippableUpdate = ModifierMaterializer.materializerOf(boxModifier)
                if (composer.applier() !is UiApplier<*>) {
                    throw IllegalStateException("Invalid applier")
                }
                composer.startReusableNode()
                if (composer.isInserting()) {
                    composer.createNode(boxNodeFactory)
                } else {
                    composer.useNode()
                }
                composer.disableReusing()
                NodeUpdater.set(composer, boxPolicy, UiNode.Setters.measurePolicySetter())
                NodeUpdater.set(composer, boxDensity, UiNode.Setters.densitySetter())
                NodeUpdater.set(composer, boxLayoutDirection, UiNode.Setters.layoutDirectionSetter())
                NodeUpdater.set(composer, boxViewConfiguration, UiNode.Setters.viewConfigurationSetter())
                composer.enableReusing()
                boxSkippableUpdate.invoke(UpdaterScope<UiNode>(composer), composer, 0)
                composer.startReplaceableGroup(2058660585)
                // The progress indicator is the box's only child.
                ProgressIndicators.circular(null, 0L, 0.0f, 0L, 0, composer, 0, 31)
                composer.endReplaceableGroup()
                composer.endNode()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
                // Rewinding to the entry marker closes the box groups along with the column groups
                // and node that are still open.
                composer.endToMarker(marker)
            } else {
                // Closes the group opened before the loading check, so the tab branches start from
                // the column's content group.
                composer.endReplaceableGroup()
                if (tabs.isEmpty()) {
                    // With an empty tab list the column stays empty, and all remaining groups are
                    // closed at once.
                    composer.endToMarker(marker)
                } else {
                    // A single tab is shown with no tab row or pager. Its expanded flag is true
                    // only while the bottom sheet's swipeable state reads Expanded, so it changes
                    // as the sheet is dragged open or closed.
                    if (tabs.size == 1) {
                        composer.startReplaceableGroup(1320466716)
                        CaptureTabContent.render(
                            tabs.first(),
                            `_onCreateView$1$1`.uiState(uiState),
                            true,
                            (scaffoldState.bottomSheetState.swipeableState.currentValueState as ReadableState<*>)
                                .readValue() == BottomSheetValue.Expanded,
                            openDrawer,
                            launchScanner,
                            `UniversalCaptureFragment$onCreateView$1$1$4$1$3$1$2`(scope, fragment),
                            composer,
                            448
                        )
                        composer.endReplaceableGroup()
                    } else {
                        composer.startReplaceableGroup(1320467480)
                        // Reading the pager's current page here makes the tab row highlight the
                        // page that is showing. For example, after a swipe to page 2, selectedPage
                        // is 2.
                        val selectedPage =
                            ((pagerState.currentPageState as ReadableState<*>).readValue() as Number).toInt()
                        // The tab row gets an 8 dp shadow so that it sits visibly above the pager.
                        val tabRowModifier = ShadowModifiers.shadow(
                            UiModifier.NONE,
                            DpValue.of(8.0f),
                            null,
                            false,
                            0L,
                            0L,
                            30
                        )
                        val tabRowColor = colors.tabRowColor
                        // The indicator and the tab contents are built from the same pagerState
                        // and colors as the pager, which keeps the three in step.
                        val indicator = ComposableLambdaFactory.composableLambda(
                            composer,
                            -502705802,
                            `UniversalCaptureFragment$onCreateView$1$1$4$1$3$1$3`(
                                pagerState,
                                statusBarCheckInEnabled,
                                colors
                            )
                        ) as (Any?, Any?, Any?) -> Any?
                        val tabsContent = `UniversalCaptureFragment$onCreateView$1$1$4$1$3$1$4`(
                            tabs,
                            pagerState,
                            columnScope,
                            colors,
                            scope,
                            expandState,
                            statusBarCheckInEnabled
                        )
                        TabRows.tabRow(
                            selectedPage,
                            tabRowModifier,
                            tabRowColor,
                            0L,
                            indicator,
                            null,
                            ComposableLambdaFactory.composableLambda(composer, 1162412918, tabsContent)
                                as (Any?, Any?) -> Any?,
                            composer,
                            1597488,
                            40
                        )
                        // The pager has one page per tab and fills the remaining space. Its
                        // z-index of -1 makes it draw beneath the sibling tab row, so the tab
                        // row's shadow stays visible over the pages.
                        HorizontalPagers.horizontalPager(
                            tabs.size,
                            DrawOrderModifiers.zIndex(SizeModifiers.fillMaxSize(UiModifier.NONE), -1.0f),
                            pagerState,
                            false,
                            0.0f,
                            null,
                            null,
                            null,
                            null,
                            false,
                            ComposableLambdaFactory.composableLambda(
                                composer,
                                -420872541,
                                `UniversalCaptureFragment$onCreateView$1$1$4$1$3$1$5`(
                                    tabs,
                                    pagerState,
                                    scaffoldState,
                                    openDrawer,
                                    launchScanner,
                                    uiState,
                                    scope,
                                    fragment
                                )
                            ) as (Any?, Any?, Any?, Any?) -> Any?,
                            composer,
                            48,
                            6,
                            1016
                        )
                        // Closes the multi-tab group; the single-tab branch closes its own group
                        // at the matching point above.
                        composer.endReplaceableGroup()
                    }
                    // Closes the column's content group, then the column node, then the two layout
                    // groups, in the reverse of the order they were opened.
                    composer.endReplaceableGroup()
                    composer.endNode()
                    composer.endReplaceableGroup()
                    composer.endReplaceableGroup()
                }
            }
        }
        return Unit
    }
}
