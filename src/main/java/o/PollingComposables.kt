/*
 * Draws a collapsible word-cloud panel for a live poll. It merges the state's cloud entries with
 * pending words, decides whether any words exist, and uses that flag to animate padding, a
 * placeholder background fade and the content alignment, each over 1000 ms. The function emits an
 * outer box that holds the measured placeholder text and the animated cloud, and a header is shown
 * separately while the state is not collapsed. The placeholder reports its height through a shared
 * remembered Dp state that the cloud uses as padding. Start and end group calls must stay balanced
 * and in the same order as they are opened.
 */
package o

import com.prirero.android.ui.livestream.model.WordCloudEntry
import kotlin.jvm.internal.Intrinsics

/**
 * Exposes the composable as a static member and also acts as a Toggle that always reports enabled.
 */
object PollingComposables : Toggle {
        @JvmStatic
        fun showWordCloud(state: WordCloudState,
                 task: ColorPalette,
                 composer: Composer,
                 i: Int
            ) {
                // Opens the restart group that is closed at the end of the function, where a
                // recompose callback is registered.
                var o2 = composer.startRestartGroup(-1468953433)
                // Composition tracing marker
                val trace = ComposeTrace.tracer
                if (trace != null && trace.isTraceInProgress()) {
                    Intrinsics.checkNotNullParameter("com.prirero.android.ui.livestream.compose.composables.showWordCloud (Polling.kt:116)", "")
                }

                // Cloud entries plus the pending words that are not in the cloud yet
                o2.startReplaceableGroup(1157296644)
                // The merged list is rebuilt only when the state object changes or nothing is
                // remembered yet.
                val invalidState = o2.changed(state)
                var o3: Any? = o2.rememberedValue()
                if (invalidState || o3 == Composer.Empty) {
                    // If the state has no word cloud, the result is null rather than an empty
                    // list, even when there are pending words.
                    val collectionShown = state.wordCloud?.entries
                    o3 = collectionShown?.toMutableList()?.apply {
                        // Pending words already in the cloud are dropped using a case-insensitive
                        // match, and the rest are added with a count of 1. For example, entries
                        // ["Cat"] with pending ["cat", "dog"] give ["Cat", "dog"(1)]. Repeated
                        // pending words that are missing from the cloud are each added.
                        state.pendingWords.filterNot { newEntry ->
                            collectionShown.any { it.text.equals(newEntry, ignoreCase = true) }
                        }.map { WordCloudEntry(it, 1) }.also { addAll(it) }
                    }
                    o2.updateRememberedValue(o3)
                }
                o2.endReplaceableGroup()
                val wordEntries = o3 as List<*>?
                o2.startReplaceableGroup(1157296644)
                val invalidEntries = o2.changed(wordEntries)
                var o4: Any? = o2.rememberedValue()
                // Both branches compute the same flag. It is true only when the list is non-null
                // and holds at least one entry, so null or empty gives false.
                if (invalidEntries) {
                    o4 = (wordEntries?.isEmpty() ?: true).not()
                    o2.updateRememberedValue(o4)
                } else if (o4 == Composer.Empty) {
                    o4 = (wordEntries?.isEmpty() ?: true).not()
                    o2.updateRememberedValue(o4)
                }
                o2.endReplaceableGroup()
                // Despite its name, this flag means the merged list has words, and it drives every
                // animation below.
                val maxCloudWords = o4 as Boolean
                // Padding targets 0 dp when words exist and 8 dp when they do not. It animates
                // with a 1000 ms tween and is applied to the placeholder text.
                val maxCloudWords2 = DpConverter.of(if (maxCloudWords) 0.0f else 8.0f)
                val elevationAnimation = AnimateAsState.animateDp(
                    maxCloudWords2,
                    ComposeFactories.tween(1000, 0, null, 6) as AnimationSpec,
                    o2, 48)
                // Alpha for the placeholder background. It fades from 1 to 0 once the cloud has
                // words.
                val cloudPlaceholderAlpha = AnimateAsState.animateFloat(
                    if (maxCloudWords) 0.0f else 1.0f,
                    ComposeFactories.tween(1000, 0, null, 6) as AnimationSpec,
                    0.0f,
                    null,
                    o2, 48, 12
                    )
                o2.startReplaceableGroup(1157296644)
                val invalid = o2.changed(maxCloudWords as Any)
                var targetAlignment = o2.rememberedValue()
                // Uses the placeholder alignment when there are no words and the content alignment
                // otherwise. It is recomputed only when the flag flips.
                if (invalid || targetAlignment == Composer.Empty) {
                    val rawValue = if (!maxCloudWords) ThemeConstants.placeholderAlignment()
                    else ThemeConstants.contentAlignment()
                    targetAlignment = rawValue
                    o2.updateRememberedValue(targetAlignment)
                }
                o2.endReplaceableGroup()
                val contentColor = targetAlignment as ThemeConstants
                o2.startReplaceableGroup(1348622896)
                // Composition tracing marker
                val trace5 = ComposeTrace.tracer
                if (trace5 != null && trace5.isTraceInProgress()) {
                    Intrinsics.checkNotNullParameter("com.prirero.android.ui.livestream.compose.composables.animateAlignmentAsState (Polling.kt:210)", "")
                }
                // The chosen alignment must be a BiasAlignment, or this cast throws.
                val it = contentColor as BiasAlignment
                // Despite the names, these two values animate the horizontal and vertical bias of
                // the alignment, not a scale or an alpha.
                val scaleAnimation = AnimateAsState.animateFloat(
                    it.horizontalBias,
                    ComposeFactories.tween(1000, 0, null, 6) as AnimationSpec,
                    0.0f,
                    null,
                    o2, 48, 12
                )
                val cloudBoxAlpha = AnimateAsState.animateFloat(
                    it.verticalBias,
                    ComposeFactories.tween(1000, 0, null, 6) as AnimationSpec,
                    0.0f,
                    null,
                    o2, 48, 12
                )
                o2.startReplaceableGroup(511388516)
                val invalid2 = o2.changed(scaleAnimation)
                val invalid3 = o2.changed(cloudBoxAlpha)
                var alignmentCalculation = o2.rememberedValue()
                // The calculation object is rebuilt whenever either animated bias state object
                // changes.
                if (invalid2 || invalid3 || alignmentCalculation == Composer.Empty) {
                    alignmentCalculation = AnimatedAlignmentCalculation(scaleAnimation, cloudBoxAlpha)
                    o2.updateRememberedValue(alignmentCalculation)
                }
                o2.endReplaceableGroup()
                // The derived state is read below as the outer box's alignment, so the box
                // contents slide as the biases animate.
                val transformation = SnapshotStates.derivedStateOf(alignmentCalculation as Function0<Any?>)
                // Closes the group opened for the alignment animation.
                o2.endReplaceableGroup()
                // The header block is visible only while the state is not collapsed.
                AnimatedVisibilityComposables.animatedVisibility(
                    /* visible = */ state.collapsed.not(),
                    /* modifier = */ null,
                    /* enter = */ null,
                    /* exit = */ null,
                    /* label = */ null,
                    /* content = */ ComposeFactories.composableLambda(
                        o2,
                        -480853809,
                        WordCloudHeaderContent(state)
                    ) as Function3<Any?, Any?, Any?, Unit>,
                    /* $composer = */ o2, 196608, 30
                    )
                val collapseAnim = SizeModifiers.fillMaxSize(ModifierChain.Empty)
                val viewportHeightDp = transformation.value as ThemeConstants
                o2.startReplaceableGroup(733328855)
                // Builds the outer full-size box. It creates the measure policy from the animated
                // alignment and then creates or reuses the layout node.
                val animateOverscrollIndicatorEffectSize = BoxLayouts.rememberBoxMeasurePolicy(
                    viewportHeightDp,
                    false,
                    o2, 0
                )
                o2.startReplaceableGroup(-1323940314)
                val invalid4 = o2.consume(CompositionLocals.localDensity())
                val emptyText = o2.consume(CompositionLocals.localLayoutDirection())
                val horizontalDotPadding = o2.consume(CompositionLocals.localViewConfiguration())
                val layoutNode2 = UiNode.nodeFactory()
                val materializerOf2 = LayoutMaterializer.materializerOf(collapseAnim)
                // Emitting a node requires the expected applier, and any other applier aborts with
                // an exception.
                if (o2.applier !is Applier<*>) {
                    throw IllegalStateException("Invalid applier")
                }

                o2.startReusableNode()
                // During the first composition a new node is created, and on later passes the
                // existing node is reused.
                if (o2.inserting) {
                    o2.createNode(layoutNode2)
                } else {
                    o2.useNode()
                }
                o2.disableReusing()

                // Pushes the measure policy, density, layout direction and view configuration into
                // the node. Updater.set is used for each of these.
                Updater.set(o2, animateOverscrollIndicatorEffectSize, UiNode.setMeasurePolicy())
                Updater.set(o2, invalid4, UiNode.setDensity())
                Updater.set(o2, emptyText, UiNode.setLayoutDirection())
                Updater.set(o2, horizontalDotPadding, UiNode.setViewConfiguration())

                o2.enableReusing()
                // Applies the fill-max-size modifier to the node just emitted.
                materializerOf2.invoke(SkippableUpdater<UiNode>(o2), o2, 0)

                o2.startReplaceableGroup(2058660585)
                o2.startReplaceableGroup(-2137368960)
                val animatedVisibilityScope = o2.consume(CompositionLocals.localDensity())
                o2.startReplaceableGroup(-492369756)
                // Holds a Dp that starts at 0 and has no key, so it survives recompositions. The
                // placeholder's layout callback writes to it, and the cloud reads it as padding.
                var composer = o2.rememberedValue()
                if (composer == Composer.Empty) {
                    composer = ComposeFactories.mutableStateOf(
                        DpConverter.box(DpConverter.of(0.0f)),
                        null as MutationPolicy?
                    )
                    o2.updateRememberedValue(composer)
                }
                o2.endReplaceableGroup()
                val storeComposer = composer as StateHolder
                val constraints2 = state.placeholderText
                o2.startReplaceableGroup(-1142462997)
                // Placeholder text, faded out once the cloud has words
                if (constraints2 != null) {
                    val horizontalScrollBehaviour3 = ModifierChain.Empty
                    val expiryDiff3 = DpConverter.of(12.0f)
                    // The placeholder box uses 0 and 12 dp symmetric padding and 8 dp rounded
                    // corners. Its background is the second background colour at the animated
                    // alpha.
                    val o8 = BackgroundModifiers.background(
                        PaddingModifiers.symmetricPadding(
                            horizontalScrollBehaviour3,
                            DpConverter.of(0.0f),
                            expiryDiff3
                        ),
                        StreamId.withAlpha(
                            task.backgroundColors.get(1).value,
                            (cloudPlaceholderAlpha.value as Number).toFloat()
                        ),
                        Shapes.roundedCorner(DpConverter.of(8.0f)) as Shape
                    )
                    o2.startReplaceableGroup(511388516)
                    val invalid5 = o2.changed(storeComposer)
                    val invalid6 = o2.changed(animatedVisibilityScope)
                    var composer = o2.rememberedValue()
                    // The layout callback is recreated when the Dp state or the density changes,
                    // so it always writes into the current state with the current density.
                    if (invalid5 || invalid6 || composer == Composer.Empty) {
                        composer = PlaceholderHeightUpdater(
                            animatedVisibilityScope, storeComposer)
                        o2.updateRememberedValue(composer)
                    }
                    o2.endReplaceableGroup()
                    val combine = composer as Function1<Any?, Unit>
                    // The callback runs whenever the placeholder box's layout changes.
                    val modifier = LayoutCallbacks.onLayoutChanged(o8, combine)
                    o2.startReplaceableGroup(733328855)
                    // The placeholder box has a fixed content alignment, unlike the outer box.
                    val animateOverscrollIndicatorEffectSize2 = BoxLayouts.rememberBoxMeasurePolicy(
                        ThemeConstants.contentAlignment(),
                        false,
                        o2, 0
                    )
                    o2.startReplaceableGroup(-1323940314)
                    val invalid7 = o2.consume(CompositionLocals.localDensity())
                    val emptyText2 = o2.consume(CompositionLocals.localLayoutDirection())
                    val horizontalDotPadding2 = o2.consume(CompositionLocals.localViewConfiguration())
                    val layoutNode2 = UiNode.nodeFactory()
                    val materializerOf2 = LayoutMaterializer.materializerOf(modifier)
                    if (o2.applier !is Applier<*>) {
                        throw IllegalStateException("Invalid applier")
                    }

                    // The same create-or-reuse sequence as the outer box, this time for the
                    // placeholder box.
                    o2.startReusableNode()
                    if (o2.inserting) {
                        o2.createNode(layoutNode2)
                    } else {
                        o2.useNode()
                    }
                    o2.disableReusing()
                    Updater.set(
                        o2, animateOverscrollIndicatorEffectSize2, UiNode.setMeasurePolicy()
                    )
                    Updater.set(
                        o2, invalid7, UiNode.setDensity()
                    )
                    Updater.set(
                        o2, emptyText2, UiNode.setLayoutDirection()
                    )
                    Updater.set(
                        o2, horizontalDotPadding2, UiNode.setViewConfiguration()
                    )
                    o2.enableReusing()
                    materializerOf2.invoke(
                        SkippableUpdater<UiNode>(o2), o2, 0
                    )
                    o2.startReplaceableGroup(2058660585)
                    o2.startReplaceableGroup(-2137368960)
                    // The text padding follows the animated 8-to-0 dp value, so the text tightens
                    // as words arrive.
                    val horizontalScrollBehaviour2 = PaddingModifiers.padding(
                        /* modifier = */ ModifierChain.Empty,
                        /* padding = */ elevationAnimation.value.value
                        )
                    val text =
                        task.textColors.get(0).value
                    // Draws the placeholder text in the first text colour with emphasis weight.
                    BoxAlignScope.text(
                        constraints2,
                        horizontalScrollBehaviour2,
                        text,
                        0L,
                        null,
                        FontWeights.emphasis(),
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        null,
                        null,
                        o2, 196608, 0, 65496
                        )
                    o2.endReplaceableGroup()
                    o2.endReplaceableGroup()
                    // Closes the placeholder box node. The two group ends that follow match the
                    // groups opened at 194 and 200.
                    o2.endNode()
                    o2.endReplaceableGroup()
                    o2.endReplaceableGroup()
                }
                // Ends the group opened at 165. That group is always opened, so it is ended
                // whether or not a placeholder was drawn.
                o2.endReplaceableGroup()
                // The cloud is shown only when words exist, and it enters and exits with 1000 ms
                // tweens. Only the shared placeholder Dp is given as padding, and the other
                // padding values are 0.
                AnimatedVisibilityComposables.animatedVisibility(
                    /* visible = */ maxCloudWords,
                    /* modifier = */ SizeModifiers.fillMaxSize(
                        PaddingModifiers.paddingWithDefaults(
                            ModifierChain.Empty,
                            0.0f,
                            ((storeComposer as State<*>).value as DpConverter).value,
                            0.0f,
                            0.0f,
                            13)),
                    /* enter = */ Transitions.enter(
                        ComposeFactories.tween(1000, 0, null, 6) as FiniteAnimationSpec,
                        2),
                    /* exit = */ Transitions.exit(
                        ComposeFactories.tween(1000, 0, null, 6) as FiniteAnimationSpec,
                        2),
                /* label = */ null,
                /* content = */ ComposeFactories.composableLambda(
                    o2,
                    -27955191,
                    WordCloudContent(
                        wordEntries,
                        state)) as Function3<Any?, Any?, Any?, Unit>,
                    /* $composer = */ o2, 200064, 16
                    )
                // These calls close the inner groups of the outer box, then its node, then the
                // groups opened at 118 and 124.
                o2.endReplaceableGroup()
                o2.endReplaceableGroup()
                o2.endNode()
                o2.endReplaceableGroup()
                o2.endReplaceableGroup()
                // Returns null when nothing in this composition needs to restart it. Otherwise the
                // scope gets a callback that recomposes with the same state, palette and int.
                val poll = o2.endRestartGroup()
                if (poll != null) {
                    poll.updateScope(ShowWordCloudRecomposer(
                        state,
                        task,
                        i
                        )
                    )
                }
            }

            /**
             * The toggle is always enabled.
             */
            override fun isEnabled(): Boolean {
                return true
            }

            /**
             * There is nothing to reset, since the object declares no fields.
             */
            override fun reset() {
            }
        }
