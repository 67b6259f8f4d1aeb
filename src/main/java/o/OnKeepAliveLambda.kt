/*
 * Renders a livestream studio screen into a composer: invoke lays out a stage pane and a side
 * panel, then may add a status overlay, always adds a back icon button, and may add a viewer-count
 * badge. The layout depends on StudioState. In landscape, a column holds a box whose row splits
 * stage and panel by fixed fractions, with a tab bar aligned inside the box. In portrait, a single
 * column stacks a full-width stage above the panel. Each node is built by the same sequence:
 * measure policy, local reads, node creation or reuse, then setter calls, and every start must be
 * closed in reverse order.
 */
package o

import android.net.Uri
import androidx.fragment.app.strictmode.FragmentStrictMode
import com.prirero.android.domain.model.livestream.LiveStream
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.Lambda

/**
 * Holds everything the screen body needs, so invoke receives only a composer and change flags.
 * pendingLongTaskCount supplies the layout flags and status text, each read with get().
 * resourceState supplies content data, and crossPlatformTransitAttributes aligns the overlay and
 * badge. bits and selectedIndex are used only as sources for the packed flag integers given to
 * child renderers. timers matters only through its null check for the badge, and resources feeds
 * both the tab selection and the side panel.
 */
internal class OnKeepAliveLambda(
    private val pendingLongTaskCount: StudioState,
    private val resourceState: StudioUiState.Content,
    private val crossPlatformTransitAttributes: LockContract,
    private val bits: Int,
    private val onClick: Function0<Unit>,
    private val timers: List<StudioTimer>?,
    private val resources: List<StudioPanelItem>,
    private val same: PanelSelection,
    private val onToggle: Function1<Boolean, Unit>,
    private val onItemReceived: Function0<Unit>,
    private val onDescription: Function0<Unit>,
    private val onSearchResult: Function0<Unit>,
    private val onVolume: Function0<Unit>,
    private val onCustomAction: Function1<String, Unit>,
    private val selectedIndex: Int,
    private val onExtra: Function2<String, Boolean, Unit>,
    private val onBinderRequest: Function1<String, Unit>,
    private val onMetadata: Function1<String, Unit>,
    private val onUri: Function1<Uri, Unit>,
    private val onRating: Function1<String, Unit>,
    private val onApi26: Function1<String, Unit>,
    private val onMediaItem: Function0<Unit>,
    private val resource: Translator
) : Lambda<Unit>(2), Function2<UiComposer, Int, Unit> {
    /**
     * Draws the screen for one pass. The Lambda(2) base matches the two parameters, and changed is
     * inspected only in the skip test below.
     */
    override fun invoke(composer: UiComposer, changed: Int) {
        // When changed masked with 0xb equals 2 and the composer reports it is skipping, nothing
        // below runs: no state is read, no child renders, and skipToGroupEnd keeps the previously
        // emitted content.
        if ((changed and 0xb) == 2 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            // The tracer is consulted only when it is present and tracing, and the check has no
            // effect on what is laid out.
            val tracer = CompositionTracing.tracer
            if (tracer != null && tracer.isTraceInProgress()) {
                Intrinsics.checkNotNullParameter(
                    "com.prirero.android.ui.livestream.compose.StudioScreen.<anonymous>.<anonymous>.<anonymous> (StudioScreen.kt:102)",
                    ""
                )
            }
            // The stage takes the whole area when either of these flags is set.
            val stageFillsScreen =
                pendingLongTaskCount.isFullscreen.get() || pendingLongTaskCount.isStageExpanded.get()
            // Orientation picks one of two layouts. Both call StudioStagePane and StudioSidePanel
            // with the same arguments apart from modifiers and one boolean, so a change to either
            // call must be mirrored in the other branch.
            if (!pendingLongTaskCount.isPortrait.get()) {
                // Column > Box > Row: stage and side panel share the row, the tab bar sits in the box.
                composer.startGroup(945117612)
                val columnModifier = SizeModifiers.fillSize(UiModifier.BASE)
                composer.startGroup(-483455358)
                val columnPolicy = ColumnLayouts.measurePolicy(
                    Arrangements.columnArrangement(),
                    ContentAlignment.Presets.columnAlignment(), composer, 0
                )
                // Density, layout direction and view configuration are read from the composer's
                // locals here and written onto the column node below.
                composer.startGroup(-1323940314)
                val columnDensity = composer.consume(UiLocals.density())
                val columnDirection = composer.consume(UiLocals.layoutDirection())
                val columnViewConfig = composer.consume(UiLocals.viewConfiguration())
                val columnFactory = UiNode.Setters.nodeFactory()
                val columnContent = NodeMaterializer.materializerOf(columnModifier)
                // Fails before any node is created if the applier is not a NodeApplier; the same
                // guard precedes every node in this method.
                if (composer.applier() !is NodeApplier<*>) {
                    throw IllegalStateException("Invalid applier")
                }
                composer.startReusableNode()
                // On the first pass a node is created from the factory; later passes reuse the
                // node already at this position and only rewrite its properties.
                if (composer.isInserting()) {
                    composer.createNode(columnFactory)
                } else {
                    composer.useNode()
                }
                composer.disableReusing()
                // The four property writes sit between disableReusing and enableReusing, and they
                // must come before columnContent is invoked, so the node is configured before the
                // modifier content is applied.
                NodeUpdater.set(composer, columnPolicy, UiNode.Setters.setMeasurePolicy())
                NodeUpdater.set(composer, columnDensity, UiNode.Setters.setDensity())
                NodeUpdater.set(composer, columnDirection, UiNode.Setters.setLayoutDirection())
                NodeUpdater.set(composer, columnViewConfig, UiNode.Setters.setViewConfiguration())
                composer.enableReusing()
                // Applies the column modifier's materialized content through a
                // SkippableNodeUpdater wrapping the same composer.
                columnContent.invoke(SkippableNodeUpdater(composer), composer, 0)
                composer.startGroup(2058660585)
                composer.startGroup(-1163856341)
                val columnScope: VerticalScope = ColumnScopeHolder.INSTANCE
                // selectedTab ends as the index of the last Active item, not the first. For
                // example, [Upcoming, Active, Past, Active] gives 3. With no Active item, or an
                // empty list, it stays 0.
                var selectedTab = 0
                resources.forEachIndexed { index, item ->
                    when (item) {
                        is StudioPanelItem.Active -> selectedTab = index
                        is StudioPanelItem.Upcoming, is StudioPanelItem.Past, is StudioPanelItem.Hidden -> Unit
                    }
                }
                // The box wraps the row and, after the row closes, the tab bar. The tab bar is
                // therefore a sibling of the row, positioned through boxScope.align rather than
                // taking a share of the row.
                val boxModifier = SizeModifiers.fillSize(UiModifier.BASE)
                composer.startGroup(733328855)
                val boxPolicy = BoxLayouts.measurePolicy(ContentAlignment.Presets.boxAlignment(), false, composer, 0)
                composer.startGroup(-1323940314)
                val boxDensity = composer.consume(UiLocals.density())
                val boxDirection = composer.consume(UiLocals.layoutDirection())
                val boxViewConfig = composer.consume(UiLocals.viewConfiguration())
                val boxFactory = UiNode.Setters.nodeFactory()
                val boxContent = NodeMaterializer.materializerOf(boxModifier)
                if (composer.applier() !is NodeApplier<*>) {
                    throw IllegalStateException("Invalid applier")
                }
                composer.startReusableNode()
                if (composer.isInserting()) {
                    composer.createNode(boxFactory)
                } else {
                    composer.useNode()
                }
                composer.disableReusing()
                NodeUpdater.set(composer, boxPolicy, UiNode.Setters.setMeasurePolicy())
                NodeUpdater.set(composer, boxDensity, UiNode.Setters.setDensity())
                NodeUpdater.set(composer, boxDirection, UiNode.Setters.setLayoutDirection())
                NodeUpdater.set(composer, boxViewConfig, UiNode.Setters.setViewConfiguration())
                composer.enableReusing()
                boxContent.invoke(SkippableNodeUpdater(composer), composer, 0)
                composer.startGroup(2058660585)
                composer.startGroup(-2137368960)
                val boxScope: BoxContentScope = BoxScopeHolder.INSTANCE
                val rowModifier = SizeModifiers.fillSize(UiModifier.BASE)
                composer.startGroup(693286680)
                val rowPolicy = RowLayouts.measurePolicy(
                    Arrangements.rowArrangement(),
                    ContentAlignment.Presets.rowAlignment(), composer, 0
                )
                composer.startGroup(-1323940314)
                val rowDensity = composer.consume(UiLocals.density())
                val rowDirection = composer.consume(UiLocals.layoutDirection())
                val rowViewConfig = composer.consume(UiLocals.viewConfiguration())
                val rowFactory = UiNode.Setters.nodeFactory()
                val rowContent = NodeMaterializer.materializerOf(rowModifier)
                if (composer.applier() !is NodeApplier<*>) {
                    throw IllegalStateException("Invalid applier")
                }
                composer.startReusableNode()
                if (composer.isInserting()) {
                    composer.createNode(rowFactory)
                } else {
                    composer.useNode()
                }
                composer.disableReusing()
                NodeUpdater.set(composer, rowPolicy, UiNode.Setters.setMeasurePolicy())
                NodeUpdater.set(composer, rowDensity, UiNode.Setters.setDensity())
                NodeUpdater.set(composer, rowDirection, UiNode.Setters.setLayoutDirection())
                NodeUpdater.set(composer, rowViewConfig, UiNode.Setters.setViewConfiguration())
                composer.enableReusing()
                rowContent.invoke(SkippableNodeUpdater(composer), composer, 0)
                composer.startGroup(2058660585)
                composer.startGroup(-678309503)
                val rowScope: FragmentStrictMode.write = RowScopeHolder.INSTANCE
                // Unless stageFillsScreen is set, the stage and panel pass 0.66f and 0.34f to
                // rowScope.RemoteActionCompatParcelizer, and the two fractions sum to 1.0f. When
                // the flag is set, the stage takes the full size but the side panel call below
                // still runs.
                val stageModifier = if (stageFillsScreen)
                    SizeModifiers.fillSize(UiModifier.BASE)
                else
                    rowScope.RemoteActionCompatParcelizer(SizeModifiers.fillHeight(UiModifier.BASE), 0.66f, true)
                // The stage's flag int combines the fixed bit 0x40 with masked fields copied from
                // bits and from selectedIndex shifted by 12, by 3 and right by 3. For example,
                // selectedIndex 1 gives indexShifted 0x1000, which shares no bit with 0x380000,
                // 0xe000 or 0x70000, and 1 shl 3 = 8 shares none with 0xe000000, so that index
                // adds nothing.
                val indexShifted = selectedIndex shl 12
                StudioStagePane.render(
                    stageModifier, resourceState, pendingLongTaskCount, onToggle, onItemReceived,
                    onDescription, onSearchResult, onVolume, onCustomAction, composer,
                    (indexShifted and 0x380000) or ((bits and 0x380) or 0x40 or ((bits shr 18) and 0x1c00) or (indexShifted and 0xe000) or (indexShifted and 0x70000))
                        or ((selectedIndex shr 3) and 0x1c00000) or ((selectedIndex shl 3) and 0xe000000)
                )
                val panelVisible = resourceState.panelVisible
                val panelModifier =
                    rowScope.RemoteActionCompatParcelizer(SizeModifiers.fillHeight(UiModifier.BASE), 0.34f, true)
                val errorInfo = resourceState.errorInfo
                val actionInfo = resourceState.actionInfo
                val streamState = resourceState.streamState
                val statusEnabled = resourceState.statusEnabled
                val panelExpanded = resourceState.panelExpanded
                // bitsShifted and indexShiftedRight feed several masks in the two packed ints for
                // StudioSidePanel. Both branches build these ints the same way, with fixed parts
                // 0x1200 and 0xe00000, and the third int is 0.
                val bitsShifted = bits shl 6
                val indexShiftedRight = selectedIndex shr 9
                // false here versus true in the portrait call is the only non-modifier argument
                // that differs between the two StudioSidePanel calls.
                StudioSidePanel.render(
                    panelVisible, panelModifier, errorInfo, actionInfo, streamState, statusEnabled,
                    pendingLongTaskCount, same, onExtra, onBinderRequest, onMetadata, onUri, onRating,
                    onApi26, onCustomAction, onMediaItem, resources, false, panelExpanded, composer,
                    ((bits shl 12) and 0x380000) or 0x1200 or (bitsShifted and 0xe000000) or (bitsShifted and 0x70000000),
                    0xe00000 or ((bits shr 24) and 0xe) or (indexShiftedRight and 0x70) or (indexShiftedRight and 0x380)
                        or (indexShiftedRight and 0x1c00) or (indexShiftedRight and 0xe000) or ((selectedIndex shl 6) and 0x70000),
                    0
                )
                // Closes the row: its two content groups, the row node, then its local-reading and
                // policy groups, in reverse of their starts.
                composer.endGroup()
                composer.endGroup()
                composer.endNode()
                composer.endGroup()
                composer.endGroup()
                val tabBarBase = UiModifier.BASE
                // Rendered after the row closes but while the box is still open. It is aligned
                // with timingsAlignment, padded with 120dp and 0dp through Spacing.paddingPair,
                // and given selectedTab and the outer columnScope.
                StudioTabBar.render(
                    Spacing.paddingPair(
                        boxScope.align(tabBarBase, ContentAlignment.Presets.timingsAlignment()),
                        Dimensions.dp(120.0f),
                        Dimensions.dp(0.0f)
                    ), pendingLongTaskCount,
                    resourceState.actionInfo, same, selectedTab, columnScope, composer,
                    ((bits shr 3) and 0x70) or 0x200 or 0x30000
                )
                // Closes the box, then the column, and last the branch group 945117612, each in
                // reverse of its start; one end too many or too few would leave every later group
                // unbalanced.
                composer.endGroup()
                composer.endGroup()
                composer.endNode()
                composer.endGroup()
                composer.endGroup()
                composer.endGroup()
                composer.endGroup()
                composer.endNode()
                composer.endGroup()
                composer.endGroup()
                composer.endGroup()
            } else {
                // Single column: stage above the side panel.
                composer.startGroup(945121989)
                val columnModifier = SizeModifiers.fillSize(UiModifier.BASE)
                composer.startGroup(-483455358)
                val columnPolicy = ColumnLayouts.measurePolicy(
                    Arrangements.columnArrangement(),
                    ContentAlignment.Presets.columnAlignment(), composer, 0
                )
                composer.startGroup(-1323940314)
                val columnDensity = composer.consume(UiLocals.density())
                val columnDirection = composer.consume(UiLocals.layoutDirection())
                val columnViewConfig = composer.consume(UiLocals.viewConfiguration())
                val columnFactory = UiNode.Setters.nodeFactory()
                val columnContent = NodeMaterializer.materializerOf(columnModifier)
                if (composer.applier() !is NodeApplier<*>) {
                    throw IllegalStateException("Invalid applier")
                }
                composer.startReusableNode()
                if (composer.isInserting()) {
                    composer.createNode(columnFactory)
                } else {
                    composer.useNode()
                }
                composer.disableReusing()
                NodeUpdater.set(composer, columnPolicy, UiNode.Setters.setMeasurePolicy())
                NodeUpdater.set(composer, columnDensity, UiNode.Setters.setDensity())
                NodeUpdater.set(composer, columnDirection, UiNode.Setters.setLayoutDirection())
                NodeUpdater.set(composer, columnViewConfig, UiNode.Setters.setViewConfiguration())
                composer.enableReusing()
                columnContent.invoke(SkippableNodeUpdater(composer), composer, 0)
                composer.startGroup(2058660585)
                composer.startGroup(-1163856341)
                val columnScope: VerticalScope = ColumnScopeHolder.INSTANCE
                // In portrait, the stage spans the column width at a 1.77f ratio unless
                // stageFillsScreen is set, in which case it takes the full size.
                val stageModifier = if (stageFillsScreen)
                    SizeModifiers.fillSize(UiModifier.BASE)
                else
                    AspectRatios.ratio(SizeModifiers.fillWidth(UiModifier.BASE), 1.77f)
                val indexShifted = selectedIndex shl 12
                StudioStagePane.render(
                    stageModifier, resourceState, pendingLongTaskCount, onToggle, onItemReceived,
                    onDescription, onSearchResult, onVolume, onCustomAction, composer,
                    (indexShifted and 0x380000) or ((bits and 0x380) or 0x40 or ((bits shr 18) and 0x1c00) or (indexShifted and 0xe000) or (indexShifted and 0x70000))
                        or ((selectedIndex shr 3) and 0x1c00000) or ((selectedIndex shl 3) and 0xe000000)
                )
                val panelVisible = resourceState.panelVisible
                // Only in this branch is the panel sized through columnScope.weight with 1.0f and
                // true, after the stage has taken its fixed-ratio share.
                val panelModifier = columnScope.weight(SizeModifiers.fillWidth(UiModifier.BASE), 1.0f, true)
                val errorInfo = resourceState.errorInfo
                val actionInfo = resourceState.actionInfo
                val streamState = resourceState.streamState
                val statusEnabled = resourceState.statusEnabled
                val panelExpanded = resourceState.panelExpanded
                val bitsShifted = bits shl 6
                val indexShiftedRight = selectedIndex shr 9
                StudioSidePanel.render(
                    panelVisible, panelModifier, errorInfo, actionInfo, streamState, statusEnabled,
                    pendingLongTaskCount, same, onExtra, onBinderRequest, onMetadata, onUri, onRating,
                    onApi26, onCustomAction, onMediaItem, resources, true, panelExpanded, composer,
                    ((bits shl 12) and 0x380000) or 0x1200 or (bitsShifted and 0xe000000) or (bitsShifted and 0x70000000),
                    ((bits shr 24) and 0xe) or 0xe00000 or (indexShiftedRight and 0x70) or (indexShiftedRight and 0x380)
                        or (indexShiftedRight and 0x1c00) or (indexShiftedRight and 0xe000) or ((selectedIndex shl 6) and 0x70000),
                    0
                )
                // Closes the column and the branch group 945121989. The portrait layout has no box
                // or row, so a single endNode balances it.
                composer.endGroup()
                composer.endGroup()
                composer.endNode()
                composer.endGroup()
                composer.endGroup()
                composer.endGroup()
            }
            // The overlay's group is opened and closed whether or not the overlay renders, so the
            // group structure that follows is the same in both cases.
            composer.startGroup(945124660)
            // && binds tighter than ||, so fullscreen alone shows the overlay. Otherwise, all
            // three must hold: statusEnabled, an empty statusText and a status that is not hidden.
            // For example, with fullscreen off, statusEnabled true and a non-empty statusText, no
            // overlay is drawn.
            if (pendingLongTaskCount.isFullscreen.get() || resourceState.statusEnabled
                && pendingLongTaskCount.statusText.get().length == 0
                && !pendingLongTaskCount.isStatusHidden.get()
            ) {
                val overlayBase = UiModifier.BASE
                // The expanded alignment is used only in portrait fullscreen. Landscape fullscreen
                // and every non-fullscreen case use statusAlignment.
                val overlayAlignment =
                    if (pendingLongTaskCount.isPortrait.get() && pendingLongTaskCount.isFullscreen.get()) {
                        ContentAlignment.Presets.expandedStatusAlignment()
                    } else {
                        ContentAlignment.Presets.statusAlignment()
                    }
                // The boolean is true only for LiveStream.State.PUBLISHED. With the enum on the
                // left, a null streamState yields false instead of throwing.
                StudioStatusOverlay.render(
                    crossPlatformTransitAttributes.align(overlayBase, overlayAlignment),
                    pendingLongTaskCount, resourceState.statusInfo,
                    LiveStream.State.PUBLISHED == resourceState.streamState, composer,
                    (bits shr 3) and 0x70, 0
                )
            }
            composer.endGroup()
            // Added on every pass that is not skipped, after the layout and overlay groups. It
            // receives onClick, and its icon content is built from BackIconContent with the
            // translator.
            IconButtons.iconButton(
                onClick, null, false, null,
                UiResources.contentLambda(composer, -189088844, BackIconContent(resource)),
                composer, ((bits shr 15) and 0xe) or 0x6000, 14
            )
            // The badge needs all three conditions: showViewerCount set, timers null (an empty
            // list is not null), and viewerStats present.
            if (resourceState.showViewerCount && timers == null && resourceState.viewerStats != null) {
                // Takes liveCount when it is non-null, otherwise totalCount, otherwise 0. For
                // example, a null liveCount with a totalCount of 42 shows 42.
                val viewerCount =
                    (resourceState.viewerStats.liveCount ?: resourceState.viewerStats.totalCount)?.toInt() ?: 0
                // The badge modifier is built in layers. It is aligned with viewerCountAlignment
                // and padded by 8dp, then filled with badgeBackground in the theme's corner shape,
                // then padded by 5dp. The 8dp padding is applied before the fill and the 5dp after
                // it.
                val badgeModifier = Spacing.paddingAll(
                    crossPlatformTransitAttributes.align(
                        UiModifier.BASE,
                        ContentAlignment.Presets.viewerCountAlignment()
                    ),
                    Dimensions.dp(8.0f)
                )
                val badgeBackground = UiColor.of(1291845632L shl 32)
                val rowModifier = Spacing.paddingAll(
                    Backgrounds.fill(badgeModifier, badgeBackground, AppTheme.shapes(composer, 8).cornerShape),
                    Dimensions.dp(5.0f)
                )
                val rowAlignment = ContentAlignment.Presets.viewerRowAlignment()
                composer.startGroup(693286680)
                // Unlike the layout rows above, this row's policy uses the badge's own vertical
                // alignment and passes 48 as its flags.
                val rowPolicy = RowLayouts.measurePolicy(Arrangements.rowArrangement(), rowAlignment, composer, 48)
                composer.startGroup(-1323940314)
                val rowDensity = composer.consume(UiLocals.density())
                val rowDirection = composer.consume(UiLocals.layoutDirection())
                val rowViewConfig = composer.consume(UiLocals.viewConfiguration())
                val rowFactory = UiNode.Setters.nodeFactory()
                val rowContent = NodeMaterializer.materializerOf(rowModifier)
                if (composer.applier() !is NodeApplier<*>) {
                    throw IllegalStateException("Invalid applier")
                }
                composer.startReusableNode()
                if (composer.isInserting()) {
                    composer.createNode(rowFactory)
                } else {
                    composer.useNode()
                }
                composer.disableReusing()
                NodeUpdater.set(composer, rowPolicy, UiNode.Setters.setMeasurePolicy())
                NodeUpdater.set(composer, rowDensity, UiNode.Setters.setDensity())
                NodeUpdater.set(composer, rowDirection, UiNode.Setters.setLayoutDirection())
                NodeUpdater.set(composer, rowViewConfig, UiNode.Setters.setViewConfiguration())
                composer.enableReusing()
                rowContent.invoke(SkippableNodeUpdater(composer), composer, 0)
                composer.startGroup(2058660585)
                composer.startGroup(-678309503)
                // The icon and the count are the row's only two children, emitted in that order.
                val eyeIcon = UiResources.painter(com.prirero.sanofi17.R.drawable.ic_eye, composer)
                val iconLabel = resource.translate("general.back")
                IconView.render(eyeIcon, iconLabel, null, UiColor.contentColor(), composer, 3080, 4)
                // The count text gets 3dp as the first of its four padding values, with the other
                // three at 0.
                val countModifier = Spacing.paddingDefaults(UiModifier.BASE, Dimensions.dp(3.0f), 0.0f, 0.0f, 0.0f, 14)
                val countColor = UiColor.contentColor()
                PlainText.render(
                    viewerCount.toString(), countModifier, countColor, 0L, null, null, null, 0L, null, null,
                    0L, 0, false, 0, null, null, composer, 432, 0, 65528
                )
                // Closes the badge row's two content groups, its node, then its local-reading and
                // policy groups, in reverse of their starts.
                composer.endGroup()
                composer.endGroup()
                composer.endNode()
                composer.endGroup()
                composer.endGroup()
            }
        }
    }
}
