/*
 * Runs and cancels delayed Runnables on the Android main thread through one Handler, and in its
 * companion draws a captions bottom sheet as composable-style functions. captionsBottomSheet lays
 * out a column holding bottomSheetTopBar and a weighted, vertically scrolling box that holds
 * captions. captions then emits one captionButton for "disable" and one per track. The functions
 * share the controller's sheetVisible and captionsEnabled values: closing sets sheetVisible false,
 * disabling clears captionsEnabled and the player's text overrides, and selecting a track sets
 * captionsEnabled true. Each function brackets its work in a restart group whose start and end
 * calls must stay balanced, and registers itself to be rerun with bit 1 of changed set.
 */
package o

import android.os.Handler
import android.os.Looper
import androidx.compose.ui.unit.LayoutDirection
import androidx.fragment.app.strictmode.FragmentStrictMode
import com.google.android.exoplayer2.ExoPlayer
import kotlin.jvm.internal.Intrinsics

/**
 * Adapts the DelayedTaskRunner contract to a Handler bound to the main Looper, so posted runnables
 * run on the UI thread and can be removed before they fire.
 */
class MainThreadTaskRunner : DelayedTaskRunner {
    /**
     * Bound to the main Looper at construction, so it can be called from any thread. cancel must
     * receive the same Runnable instance that was posted.
     */
    private val handler: Handler = MainHandlers.create(Looper.getMainLooper())

    override fun cancel(runnable: Runnable) {
        // Removes every pending post of this Runnable from the queue. A runnable that is already
        // running or has already run is unaffected, and one that was never posted makes this a
        // no-op.
        handler.removeCallbacks(runnable)
    }

    override fun postDelayed(delayMillis: Long, runnable: Runnable) {
        // The interface takes the delay first but Handler.postDelayed takes the runnable first, so
        // the arguments are swapped here. A delay of 0 only queues the runnable behind messages
        // already waiting.
        handler.postDelayed(runnable, delayMillis)
    }

    /**
     * Each function takes the parent composer and a changed bit mask, and emits UI nodes as a side
     * effect instead of returning a value.
     */
    companion object {

        // Bottom sheet with the top bar and a scrollable list of caption tracks.
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun captionsBottomSheet(
            modifier: UiModifier,
            sheetState: BottomSheets.State,
            controller: CaptionsController,
            tracks: List<CaptionTrack>,
            parentComposer: UiComposer,
            changed: Int
        ) {
            // Opens the restart group that endRestartGroup closes at the end. Every group and node
            // opened in between must be closed in reverse order before that call.
            val composer = parentComposer.startRestartGroup(788898255)
            val tracer = TraceHolder.tracer
            if (tracer != null && tracer.isTracing()) {
                Intrinsics.checkNotNullParameter(
                    "com.example.android.ui.livestream.compose.composables.CaptionsBottomSheet (Captions.kt:24)",
                    ""
                )
            }
            // Only bits 0xe of the caller's mask are kept, so dirty is at most 14 and the bit 1
            // set by a forced rerun is dropped here.
            val dirty = changed and 0xe
            composer.startReplaceableGroup(-483455358)
            // With dirty at most 14, policyFlags is at most 1, so the mask built for columnPolicy
            // works out to 0.
            val policyFlags = dirty shr 3
            val columnPolicy = ColumnLayouts.columnPolicy(
                Arrangements.top(),
                Alignments.start(),
                composer,
                (policyFlags and 0xe) or (policyFlags and 0x70)
            )
            composer.startReplaceableGroup(-1323940314)
            val density = composer.consume(LayoutLocals.density()) as ScreenDensity
            val layoutDirection = composer.consume(LayoutLocals.layoutDirection()) as LayoutDirection
            val viewSettings = composer.consume(LayoutLocals.viewConfiguration()) as ViewSettings
            val factory = UiNode.factory()
            val skippableUpdate = ModifierMaterializer.materialize(modifier)
            val contentChanged = ((dirty shl 3 and 0x70) shl 9 and 0x1c00) or 6
            // Node creation requires a NodeApplier. Any other applier makes this throw before a
            // node is started.
            if (composer.applier() !is NodeApplier) {
                throw IllegalStateException("Invalid applier")
            }
            composer.startReusableNode()
            // On the first composition a new column node is built from the factory. On later
            // passes the existing node in this slot is reused and only its properties are written.
            if (composer.isInserting()) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            // Reusing is switched off while the four NodeUpdater.set calls write the measure
            // policy, density, layout direction and view configuration. It is switched back on
            // before the modifier update runs.
            composer.disableReusing()
            NodeUpdater.set(composer, columnPolicy, UiNode.setMeasurePolicy())
            NodeUpdater.set(composer, density, UiNode.setDensity())
            NodeUpdater.set(composer, layoutDirection, UiNode.setLayoutDirection())
            NodeUpdater.set(composer, viewSettings, UiNode.setViewConfiguration())
            composer.enableReusing()
            skippableUpdate.invoke(SkippableUpdate<UiNode>(composer), composer, contentChanged shr 3 and 0x70)
            composer.startReplaceableGroup(2058660585)
            composer.startReplaceableGroup(-1163856341)
            if ((contentChanged shr 9 and 0xe and 0xb) == 2 && composer.isSkipping()) {
                composer.skipToGroupEnd()
            } else {
                // Traced: dirty shr 6 and 0x70 is 0 because dirty is at most 14, so scopeChanged
                // is 6. Its 0xe bits are non-zero, so scopeDirty stays 6, and 6 and 0x5b is 2, not
                // 18, so the block below never skips.
                val scope: ColumnContentScope = ColumnScopeImpl.instance
                val scopeChanged = (dirty shr 6 and 0x70) or 6
                val scopeDirty = if ((scopeChanged and 0xe) == 0) {
                    scopeChanged or (if (composer.changed(scope)) 4 else 2)
                } else {
                    scopeChanged
                }
                // The inner box groups are opened and closed inside the else branch, so taking the
                // skip path still leaves the group nesting balanced.
                if ((scopeDirty and 0x5b) == 18 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // Remembered close action, recreated when the controller changes.
                    composer.startReplaceableGroup(1157296644)
                    // onClose is cached in the composer slot and rebuilt only when the controller
                    // reports a change or nothing has been stored yet. This way the top bar
                    // receives the same lambda across recompositions.
                    val controllerChanged = composer.changed(controller)
                    var onClose = composer.rememberedValue()
                    if (controllerChanged || onClose === UiComposer.empty()) {
                        onClose = { controller.sheetVisible.assign(false) }
                        composer.updateRememberedValue(onClose)
                    }
                    composer.endReplaceableGroup()
                    // Flag 8 leaves bits 0x70 clear, so bottomSheetTopBar asks the composer itself
                    // whether onClose changed.
                    bottomSheetTopBar(sheetState, onClose as () -> Unit, composer, 8)
                    // Weight 1.0 with fill true gives the list all the column height left after
                    // the top bar. This bounds the box, so the vertical scroll gets a finite
                    // viewport.
                    val weighted = scope.weight(UiModifier, 1.0f, true)
                    // The scroll state is remembered in the composition, so the list keeps its
                    // offset when this function recomposes.
                    val scrollState = Scrolling.rememberScrollState(composer)
                    val scrollable = Scrolling.verticalScroll(weighted, scrollState, false, null, true, true)
                    composer.startReplaceableGroup(733328855)
                    // Opens a box with the same node creation steps as the column above, carrying
                    // the weighted, scrollable modifier.
                    val boxPolicy = BoxLayouts.boxPolicy(Alignments.topStart(), false, composer, 0)
                    composer.startReplaceableGroup(-1323940314)
                    val boxDensity = composer.consume(LayoutLocals.density()) as ScreenDensity
                    val boxLayoutDirection = composer.consume(LayoutLocals.layoutDirection()) as LayoutDirection
                    val boxViewSettings = composer.consume(LayoutLocals.viewConfiguration()) as ViewSettings
                    val boxFactory = UiNode.factory()
                    val boxUpdate = ModifierMaterializer.materialize(scrollable)
                    if (composer.applier() !is NodeApplier) {
                        throw IllegalStateException("Invalid applier")
                    }
                    composer.startReusableNode()
                    if (composer.isInserting()) {
                        composer.createNode(boxFactory)
                    } else {
                        composer.useNode()
                    }
                    composer.disableReusing()
                    NodeUpdater.set(composer, boxPolicy, UiNode.setMeasurePolicy())
                    NodeUpdater.set(composer, boxDensity, UiNode.setDensity())
                    NodeUpdater.set(composer, boxLayoutDirection, UiNode.setLayoutDirection())
                    NodeUpdater.set(composer, boxViewSettings, UiNode.setViewConfiguration())
                    composer.enableReusing()
                    boxUpdate.invoke(SkippableUpdate<UiNode>(composer), composer, 0)
                    composer.startReplaceableGroup(2058660585)
                    composer.startReplaceableGroup(-2137368960)
                    // captions receives bits 0x1c0 of this function's own changed argument,
                    // shifted down into 0xe, plus 0x40.
                    captions(controller, tracks, composer, (changed shr 6 and 0xe) or 0x40)
                    // The closing calls run in reverse of the opening ones: the two content
                    // groups, then the box node, then the two setup groups.
                    composer.endReplaceableGroup()
                    composer.endReplaceableGroup()
                    composer.endNode()
                    composer.endReplaceableGroup()
                    composer.endReplaceableGroup()
                }
            }
            // Closes the outer column in the same order: content groups, node, then setup groups,
            // before the restart group itself ends.
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            val scopeHandle = composer.endRestartGroup()
            // When the composer returns a scope, it is told how to rerun this function with the
            // same arguments and bit 1 set in changed.
            scopeHandle?.updateScope { nextComposer: UiComposer, _: Int ->
                captionsBottomSheet(modifier, sheetState, controller, tracks, nextComposer, changed or 1)
            }
        }

        // Drag handle, title and close button of the captions sheet.
        @JvmStatic
        fun bottomSheetTopBar(
            sheetState: BottomSheets.State,
            onClose: () -> Unit,
            parentComposer: UiComposer,
            changed: Int
        ) {
            val composer = parentComposer.startRestartGroup(1547672355)
            // Bits 0x70 of changed describe onClose. When the caller leaves them at 0, the
            // composer is asked, and dirty gets 32 if onClose changed and 16 if not.
            val dirty = if ((changed and 0x70) == 0) {
                (if (composer.changed(onClose)) 32 else 16) or changed
            } else {
                changed
            }
            // Skipping needs bit 16 set and bits 32, 64 and 1 clear. Example: called with 8 and an
            // unchanged onClose, dirty is 24, and 24 and 0x51 is 16, so it skips. A changed
            // onClose gives 40, which masks to 0, and a forced rerun with 9 gives 25, which masks
            // to 17, so both recompose.
            if ((dirty and 0x51) == 16 && composer.isSkipping()) {
                composer.skipToGroupEnd()
            } else {
                val tracer = TraceHolder.tracer
                if (tracer != null && tracer.isTracing()) {
                    Intrinsics.checkNotNullParameter(
                        "com.example.android.ui.livestream.compose.composables.BottomSheetTopBar (Captions.kt:51)",
                        ""
                    )
                }
                // Theme colors and translations are read once here and captured by the drag
                // handle, title, close icon and divider below.
                val colors = composer.consume(ThemeLocals.colors()) as ThemeColors
                val translations = composer.consume(TranslationLocals.translations()) as Translations
                val columnModifier = Sizing.fillWidth(UiModifier)
                composer.startReplaceableGroup(-483455358)
                val columnPolicy = ColumnLayouts.columnPolicy(Arrangements.top(), Alignments.start(), composer, 0)
                composer.startReplaceableGroup(-1323940314)
                val density = composer.consume(LayoutLocals.density()) as ScreenDensity
                val layoutDirection = composer.consume(LayoutLocals.layoutDirection()) as LayoutDirection
                val viewSettings = composer.consume(LayoutLocals.viewConfiguration()) as ViewSettings
                val factory = UiNode.factory()
                val skippableUpdate = ModifierMaterializer.materialize(columnModifier)
                if (composer.applier() !is NodeApplier) {
                    throw IllegalStateException("Invalid applier")
                }
                composer.startReusableNode()
                if (composer.isInserting()) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                composer.disableReusing()
                NodeUpdater.set(composer, columnPolicy, UiNode.setMeasurePolicy())
                NodeUpdater.set(composer, density, UiNode.setDensity())
                NodeUpdater.set(composer, layoutDirection, UiNode.setLayoutDirection())
                NodeUpdater.set(composer, viewSettings, UiNode.setViewConfiguration())
                composer.enableReusing()
                skippableUpdate.invoke(SkippableUpdate<UiNode>(composer), composer, 0)
                composer.startReplaceableGroup(2058660585)
                composer.startReplaceableGroup(-1163856341)
                // The column aligns its children to the start, but this scope lets the drag handle
                // center itself horizontally.
                val columnScope: ColumnContentScope = ColumnScopeImpl.instance
                // Drag handle
                BoxLayouts.spacer(
                    Backgrounds.background(
                        Sizing.width(
                            Sizing.height(
                                Paddings.padding(
                                    columnScope.align(UiModifier, Alignments.centerHorizontally()),
                                    Dimens.dp(8.0f)
                                ),
                                Dimens.dp(4.0f)
                            ),
                            Dimens.dp(80.0f)
                        ),
                        colors.entries[0].color,
                        Shapes.roundedPercent(50)
                    ),
                    composer,
                    0
                )
                // The bar spans the full width at the touch target height. One box stacks the
                // title, aligned to the center, and the close button, aligned to the center end.
                val barModifier = Sizing.height(Sizing.fillWidth(UiModifier), SizeTokens.touchTarget())
                composer.startReplaceableGroup(733328855)
                val boxPolicy = BoxLayouts.boxPolicy(Alignments.topStart(), false, composer, 0)
                composer.startReplaceableGroup(-1323940314)
                val boxDensity = composer.consume(LayoutLocals.density()) as ScreenDensity
                val boxLayoutDirection = composer.consume(LayoutLocals.layoutDirection()) as LayoutDirection
                val boxViewSettings = composer.consume(LayoutLocals.viewConfiguration()) as ViewSettings
                val boxFactory = UiNode.factory()
                val boxUpdate = ModifierMaterializer.materialize(barModifier)
                if (composer.applier() !is NodeApplier) {
                    throw IllegalStateException("Invalid applier")
                }
                composer.startReusableNode()
                if (composer.isInserting()) {
                    composer.createNode(boxFactory)
                } else {
                    composer.useNode()
                }
                composer.disableReusing()
                NodeUpdater.set(composer, boxPolicy, UiNode.setMeasurePolicy())
                NodeUpdater.set(composer, boxDensity, UiNode.setDensity())
                NodeUpdater.set(composer, boxLayoutDirection, UiNode.setLayoutDirection())
                NodeUpdater.set(composer, boxViewSettings, UiNode.setViewConfiguration())
                composer.enableReusing()
                boxUpdate.invoke(SkippableUpdate<UiNode>(composer), composer, 0)
                composer.startReplaceableGroup(2058660585)
                composer.startReplaceableGroup(-2137368960)
                val boxScope: BoxContentScope = BoxScopeImpl.instance
                // The title text comes from the "captions.title" key and is drawn in the first
                // theme color.
                TextViews.text(
                    translations.translate("captions.title"),
                    boxScope.align(UiModifier, Alignments.center()),
                    colors.entries[0].color, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, null,
                    composer, 0, 0, 65528
                )
                // The close button calls onClose directly. The flags move onClose's change bits
                // into the button's first slot: dirty 24 gives 24 shr 3 = 3, and 3 and 0xe = 2, so
                // the flags are 0x6002. Dirty 40 gives 0x6004.
                IconButtons.iconButton(
                    onClose,
                    boxScope.align(UiModifier, Alignments.centerEnd()),
                    false,
                    null,
                    AppUiSupport.composableLambda(composer, -1675133838, { iconComposer: UiComposer, iconChanged: Int ->
                        if ((iconChanged and 0xb) == 2 && iconComposer.isSkipping()) {
                            // The icon content skips only when bits 0xb of its mask equal 2 and
                            // the composer allows skipping.
                            iconComposer.skipToGroupEnd()
                        } else {
                            val iconTracer = TraceHolder.tracer
                            if (iconTracer != null && iconTracer.isTracing()) {
                                Intrinsics.checkNotNullParameter(
                                    "com.example.android.ui.livestream.compose.composables.BottomSheetTopBar.<anonymous>.<anonymous>.<anonymous> (Captions.kt:84)",
                                    ""
                                )
                            }
                            // Draws the close drawable with the content description "close",
                            // tinted with the same first theme color as the title.
                            IconViews.icon(
                                AppUiSupport.painterResource(com.prirero.sanofi17.R.drawable.close, iconComposer),
                                "close",
                                null,
                                colors.entries[0].color,
                                iconComposer,
                                56,
                                4
                            )
                        }
                    }),
                    composer,
                    (dirty shr 3 and 0xe) or 0x6000,
                    12
                )
                // Closes the bar box's content groups, node and setup groups, so the divider that
                // follows becomes the column's next child below the bar.
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
                composer.endNode()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
                // A 0.5 dp divider in the third theme color separates the header from the list.
                Dividers.divider(null, colors.entries[2].color, Dimens.dp(0.5f), 0.0f, composer, 384, 9)
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
                composer.endNode()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
            }
            val scopeHandle = composer.endRestartGroup()
            // The rerun keeps sheetState and onClose and sets bit 1, so the 0x51 skip test cannot
            // match on that pass.
            scopeHandle?.updateScope { nextComposer: UiComposer, _: Int ->
                bottomSheetTopBar(sheetState, onClose, nextComposer, changed or 1)
            }
        }

        // "Disable" entry followed by one entry per caption track.
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun captions(
            controller: CaptionsController,
            tracks: List<CaptionTrack>,
            parentComposer: UiComposer,
            changed: Int
        ) {
            val composer = parentComposer.startRestartGroup(169692466)
            val tracer = TraceHolder.tracer
            if (tracer != null && tracer.isTracing()) {
                Intrinsics.checkNotNullParameter(
                    "com.example.android.ui.livestream.compose.composables.Captions (Captions.kt:100)",
                    ""
                )
            }
            // disableAction is cached and keyed on the controller. It turns captionsEnabled off,
            // then rebuilds the session player's current parameters with only the text overrides
            // cleared, leaving every other selection setting as it was.
            composer.startReplaceableGroup(1157296644)
            val controllerChanged = composer.changed(controller)
            var disableAction = composer.rememberedValue()
            if (controllerChanged || disableAction === UiComposer.empty()) {
                disableAction = {
                    controller.captionsEnabled.assign(false)
                    val player: ExoPlayer = AppUiSupport.playerSession().player
                    // 3: text track overrides
                    player.setTrackSelectionParameters(
                        player.getTrackSelectionParameters().buildUpon()
                            .clearOverridesOfType(3).build()
                    )
                }
                composer.updateRememberedValue(disableAction)
            }
            composer.endReplaceableGroup()
            val onDisable = disableAction as () -> Unit
            // This group has its own replaceable scope, so the second cached action has a separate
            // slot from disableAction. It is rebuilt under the same controller check.
            composer.startReplaceableGroup(1157296644)
            val controllerChangedAgain = composer.changed(controller)
            var selectAction = composer.rememberedValue()
            // selectAction turns captions on before asking the player session to select the given
            // track.
            if (controllerChangedAgain || selectAction === UiComposer.empty()) {
                selectAction = { track: CaptionTrack ->
                    controller.captionsEnabled.assign(true)
                    AppUiSupport.playerSession().selectTrack(track)
                }
                composer.updateRememberedValue(selectAction)
            }
            composer.endReplaceableGroup()
            val onSelect = selectAction as (CaptionTrack) -> Unit
            composer.startReplaceableGroup(-483455358)
            val columnModifier: UiModifier = UiModifier
            val columnPolicy = ColumnLayouts.columnPolicy(Arrangements.top(), Alignments.start(), composer, 0)
            composer.startReplaceableGroup(-1323940314)
            val density = composer.consume(LayoutLocals.density()) as ScreenDensity
            val layoutDirection = composer.consume(LayoutLocals.layoutDirection()) as LayoutDirection
            val viewSettings = composer.consume(LayoutLocals.viewConfiguration()) as ViewSettings
            val factory = UiNode.factory()
            val skippableUpdate = ModifierMaterializer.materialize(columnModifier)
            if (composer.applier() !is NodeApplier) {
                throw IllegalStateException("Invalid applier")
            }
            composer.startReusableNode()
            if (composer.isInserting()) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            composer.disableReusing()
            NodeUpdater.set(composer, columnPolicy, UiNode.setMeasurePolicy())
            NodeUpdater.set(composer, density, UiNode.setDensity())
            NodeUpdater.set(composer, layoutDirection, UiNode.setLayoutDirection())
            NodeUpdater.set(composer, viewSettings, UiNode.setViewConfiguration())
            composer.enableReusing()
            skippableUpdate.invoke(SkippableUpdate<UiNode>(composer), composer, 0)
            composer.startReplaceableGroup(2058660585)
            composer.startReplaceableGroup(-1163856341)
            // The label for the first row is read from the "captions.disable" translation.
            val disableLabel = (composer.consume(TranslationLocals.translations()) as Translations)
                .translate("captions.disable")
            // The disable row is shown as selected exactly when captions are off.
            val captionsEnabled = controller.captionsEnabled.current() as Boolean
            composer.startReplaceableGroup(1157296644)
            val onDisableChanged = composer.changed(onDisable)
            var disableClick = composer.rememberedValue()
            // disableClick is keyed on onDisable, which changes only with the controller, so the
            // disable row keeps a stable click lambda. Unlike a track row, it does not hide the
            // sheet.
            if (onDisableChanged || disableClick === UiComposer.empty()) {
                disableClick = { onDisable.invoke() }
                composer.updateRememberedValue(disableClick)
            }
            composer.endReplaceableGroup()
            captionButton(disableLabel, !captionsEnabled, disableClick as () -> Unit, composer, 0)
            // One row per track, in list order. An empty list leaves only the disable row.
            for (track in tracks) {
                // Falls back from label to fallbackLabel, and to an empty string when both are
                // null.
                val label = track.label ?: track.fallbackLabel ?: ""
                // A track row counts as selected only when captions are enabled and the track
                // reports selected. After disabling, no track shows a check, even if
                // track.selected is still true.
                captionButton(
                    label,
                    (controller.captionsEnabled.current() as Boolean) && track.selected,
                    {
                        // Tapping a track selects it and then hides the sheet. This click lambda
                        // is built fresh on each pass instead of being cached.
                        onSelect.invoke(track)
                        controller.sheetVisible.assign(false)
                    },
                    composer,
                    0
                )
            }
            // Closes the column's content groups, node and setup groups in reverse order of
            // opening.
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            val scopeHandle = composer.endRestartGroup()
            // Registers a rerun with the same controller and tracks and bit 1 set in changed.
            scopeHandle?.updateScope { nextComposer: UiComposer, _: Int ->
                captions(controller, tracks, nextComposer, changed or 1)
            }
        }

        // Single selectable row with a check mark and a label.
        @JvmStatic
        fun captionButton(
            label: String,
            selected: Boolean,
            onClick: () -> Unit,
            parentComposer: UiComposer,
            changed: Int
        ) {
            val composer = parentComposer.startRestartGroup(-31121006)
            // Each parameter has its own slot: label in 0xe, selected in 0x70 and onClick in
            // 0x380. Where the caller leaves a slot at 0, as captions does by passing 0, the
            // composer is asked, and the slot gets 4/2, 32/16 or 256/128 for changed or unchanged.
            var dirty = if ((changed and 0xe) == 0) {
                (if (composer.changed(label)) 4 else 2) or changed
            } else {
                changed
            }
            if ((changed and 0x70) == 0) {
                dirty = dirty or (if (composer.changedFlag(selected)) 32 else 16)
            }
            if ((changed and 0x380) == 0) {
                dirty = dirty or (if (composer.changed(onClick)) 256 else 128)
            }
            // 146 is 2 + 16 + 128, so the row skips only when all three parameters are unchanged
            // and bit 1 is clear. Any change, or a forced rerun, makes it recompose.
            if ((dirty and 0x2db) == 146 && composer.isSkipping()) {
                composer.skipToGroupEnd()
            } else {
                val tracer = TraceHolder.tracer
                if (tracer != null && tracer.isTracing()) {
                    Intrinsics.checkNotNullParameter(
                        "com.example.android.ui.livestream.compose.composables.CaptionButton (Captions.kt:127)",
                        ""
                    )
                }
                // The padding values are zero and both container colors are transparent, so the
                // row draws no filled background. Both other color slots use the first theme
                // color.
                val contentPadding = Paddings.paddingValues(0.0f, 0.0f, 3)
                val containerColor = ColorValues.transparent()
                val disabledContainerColor = ColorValues.transparent()
                // labelFlags keeps only the label's change bits, which are then handed to the
                // label text below.
                val labelFlags = dirty and 0xe
                // The third argument is !selected, so a selected row passes false there. The final
                // flags move onClick's bits down: dirty 146 gives 146 shr 6 = 2, and 2 and 0xe =
                // 2.
                Buttons.button(
                    onClick, null, !selected, null, null, null, null,
                    ButtonStyles.colors(
                        containerColor,
                        (composer.consume(ThemeLocals.colors()) as ThemeColors).entries[0].color,
                        disabledContainerColor,
                        (composer.consume(ThemeLocals.colors()) as ThemeColors).entries[0].color,
                        composer, 33158, 0
                    ),
                    contentPadding,
                    AppUiSupport.composableLambda(composer, -1646925438, { rowScope: FragmentStrictMode.write, rowComposer: UiComposer, rowChanged: Int ->
                        val rowDirty = if ((rowChanged and 0xe) == 0) {
                            // The row scope's own slot is checked the same way: 4 if the composer
                            // reports it changed, 2 if not.
                            rowChanged or (if (rowComposer.changed(rowScope)) 4 else 2)
                        } else {
                            rowChanged
                        }
                        // The row content skips when bits 0x5b of rowDirty equal 18 and the
                        // composer allows skipping.
                        if ((rowDirty and 0x5b) == 18 && rowComposer.isSkipping()) {
                            rowComposer.skipToGroupEnd()
                        } else {
                            val rowTracer = TraceHolder.tracer
                            if (rowTracer != null && rowTracer.isTracing()) {
                                Intrinsics.checkNotNullParameter(
                                    "com.example.android.ui.livestream.compose.composables.CaptionButton.<anonymous> (Captions.kt:143)",
                                    ""
                                )
                            }
                            // The check area is a square of the touch target size on both sides.
                            // It is laid out whether or not the row is selected, so labels stay
                            // lined up.
                            val checkBoxModifier = Sizing.width(
                                Sizing.height(UiModifier, SizeTokens.touchTarget()),
                                SizeTokens.touchTarget()
                            )
                            val checkAlignment = Alignments.center()
                            val showCheck = selected
                            rowComposer.startReplaceableGroup(733328855)
                            // A centered box policy is used so the check icon sits in the middle
                            // of the square.
                            val boxPolicy = BoxLayouts.boxPolicy(checkAlignment, false, rowComposer, 6)
                            rowComposer.startReplaceableGroup(-1323940314)
                            val boxDensity = rowComposer.consume(LayoutLocals.density()) as ScreenDensity
                            val boxLayoutDirection = rowComposer.consume(LayoutLocals.layoutDirection()) as LayoutDirection
                            val boxViewSettings = rowComposer.consume(LayoutLocals.viewConfiguration()) as ViewSettings
                            val boxFactory = UiNode.factory()
                            val boxUpdate = ModifierMaterializer.materialize(checkBoxModifier)
                            if (rowComposer.applier() !is NodeApplier) {
                                throw IllegalStateException("Invalid applier")
                            }
                            rowComposer.startReusableNode()
                            if (rowComposer.isInserting()) {
                                rowComposer.createNode(boxFactory)
                            } else {
                                rowComposer.useNode()
                            }
                            rowComposer.disableReusing()
                            NodeUpdater.set(rowComposer, boxPolicy, UiNode.setMeasurePolicy())
                            NodeUpdater.set(rowComposer, boxDensity, UiNode.setDensity())
                            NodeUpdater.set(rowComposer, boxLayoutDirection, UiNode.setLayoutDirection())
                            NodeUpdater.set(rowComposer, boxViewSettings, UiNode.setViewConfiguration())
                            rowComposer.enableReusing()
                            boxUpdate.invoke(SkippableUpdate<UiNode>(rowComposer), rowComposer, 0)
                            rowComposer.startReplaceableGroup(2058660585)
                            rowComposer.startReplaceableGroup(-2137368960)
                            // The check icon is emitted only when selected, and this group is
                            // opened and closed in both states. That keeps the surrounding group
                            // structure the same either way.
                            rowComposer.startReplaceableGroup(1923943920)
                            if (showCheck) {
                                // Draws the check drawable with the content description
                                // "selected", passing 0L for the color.
                                IconViews.icon(
                                    AppUiSupport.painterResource(com.prirero.sanofi17.R.drawable.check, rowComposer),
                                    "selected",
                                    null,
                                    0L,
                                    rowComposer,
                                    56,
                                    12
                                )
                            }
                            // Closes the conditional group, the box content groups, the box node
                            // and its setup groups, in that order.
                            rowComposer.endReplaceableGroup()
                            rowComposer.endReplaceableGroup()
                            rowComposer.endReplaceableGroup()
                            rowComposer.endNode()
                            rowComposer.endReplaceableGroup()
                            rowComposer.endReplaceableGroup()
                            val labelModifier = rowScope.RemoteActionCompatParcelizer(UiModifier, 1.0f, true)
                            // The label text receives labelFlags, so the label's change state from
                            // this row's dirty mask reaches the text call.
                            TextViews.text(
                                label,
                                labelModifier,
                                0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, null,
                                rowComposer, labelFlags, 0, 65532
                            )
                        }
                    }),
                    composer,
                    (dirty shr 6 and 0xe) or 0x36006000,
                    106
                )
            }
            // When a scope is returned, it reruns this row with the same label, selected and
            // onClick, and bit 1 set so the 0x2db test cannot match.
            val scopeHandle = composer.endRestartGroup()
            scopeHandle?.updateScope { nextComposer: UiComposer, _: Int ->
                captionButton(label, selected, onClick, nextComposer, changed or 1)
            }
        }
    }
}
