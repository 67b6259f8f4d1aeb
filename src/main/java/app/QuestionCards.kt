/*
 * Renders one highlighted livestream question as a card inside a restartable composition group.
 * HighlightedQuestionCard first folds each argument's default and change state into a dirty bit
 * set. It then either skips to the group end, or resolves defaults, picks colors and shape, and
 * emits a card. The card's content is a box node holding the question body and, for the viewer's
 * own question, a delete button. Dirty slots are re-sliced and passed to the child calls, and a
 * restart scope calls the function again with the resolved values.
 */
package app

import androidx.compose.ui.unit.LayoutDirection
import com.prirero.android.ui.livestream.model.Question
import kotlin.Unit
import kotlin.jvm.internal.Intrinsics

/**
 * Holds no state; the single entry point lives in the companion so it can be called statically.
 */
class QuestionCards : ComposableGroup {
    companion object {

        /**
         * Each argument owns a three-bit slot in changed and dirty, starting at bit 1: modifier
         * uses bits 1–3, isMyQuestion bits 4–6, and so on up to onQuestionDeleted in bits 28–30.
         * Bit i of defaults marks argument i as omitted so its value is replaced below. Every
         * composer start call must be matched by its end in reverse order.
         */
        @JvmStatic
        fun HighlightedQuestionCard(modifier: UiModifier?, isMyQuestion: Boolean, question: Question?,
                                    showHand: Boolean,
                                    currentTime: String,
                                    isHighlighted: Boolean,
                                    isLastQuestion: Boolean,
                                    onHandTapped: (String) -> Unit, onEndHighlightTapped: ((String) -> Unit)?,
                                    onQuestionDeleted: (() -> Unit)?,
                                    composer: UiComposer, changed: Int, defaults: Int) {

            val cardComposer = composer.startRestartGroup(1187906296)

            // Bit flags recording, per argument, whether it is defaulted or changed since the last composition
            val modifierDefault = defaults and 1
            // A defaulted argument writes 6 into its slot. Otherwise, when the caller left the
            // slot empty, the composer is asked and 4 (changed) or 2 (same) is written. Example:
            // changed = 0 and modifier unchanged gives dirty = 2.
            var dirty: Int = if (modifierDefault != 0) {
                changed or 6
            } else if ((changed and 0xe) == 0) {
                (if (cardComposer.changed(modifier)) 4 else 2) or changed
            } else {
                changed
            }
            // Kept separately because it decides below whether false replaces isMyQuestion.
            val isMyQuestionDefault = defaults and 2
            if (isMyQuestionDefault != 0) {
                dirty = dirty or 0x30
            } else if ((changed and 0x70) == 0) {
                dirty = dirty or (if (cardComposer.changedBoolean(isMyQuestion)) 32 else 16)
            }
            // question, showHand, currentTime, isHighlighted, isLastQuestion and the two tap
            // callbacks follow the same slot rule, each shifted three bits further left.
            if ((defaults and 4) != 0) {
                dirty = dirty or 0x180
            } else if ((changed and 0x380) == 0) {
                dirty = dirty or (if (cardComposer.changed(question)) 256 else 128)
            }
            if ((defaults and 8) != 0) {
                dirty = dirty or 0xc00
            } else if ((changed and 0x1c00) == 0) {
                dirty = dirty or (if (cardComposer.changedBoolean(showHand)) 2048 else 1024)
            }
            if ((defaults and 0x10) != 0) {
                dirty = dirty or 0x6000
            } else if ((0xe000 and changed) == 0) {
                dirty = dirty or (if (cardComposer.changed(currentTime)) 16384 else 8192)
            }
            if ((defaults and 0x20) != 0) {
                dirty = dirty or 0x30000
            } else if ((0x70000 and changed) == 0) {
                dirty = dirty or (if (cardComposer.changedBoolean(isHighlighted)) 131072 else 65536)
            }
            if ((defaults and 0x40) != 0) {
                dirty = dirty or 0x180000
            } else if ((0x380000 and changed) == 0) {
                dirty = dirty or (if (cardComposer.changedBoolean(isLastQuestion)) 1048576 else 524288)
            }
            if ((defaults and 0x80) != 0) {
                dirty = dirty or 12582912
            } else if ((0x1c00000 and changed) == 0) {
                dirty = dirty or (if (cardComposer.changed(onHandTapped)) 8388608 else 4194304)
            }
            if ((defaults and 0x100) != 0) {
                dirty = dirty or 0x6000000
            } else if ((0xe000000 and changed) == 0) {
                dirty = dirty or (if (cardComposer.changed(onEndHighlightTapped)) 67108864 else 33554432)
            }
            // Kept so the DefaultQuestionAction instance can be substituted when the caller
            // omitted onQuestionDeleted.
            val onDeleteDefault = defaults and 0x200
            if (onDeleteDefault != 0) {
                dirty = dirty or 0x30000000
            } else if ((changed and 0x70000000) == 0) {
                dirty = dirty or (if (cardComposer.changed(onQuestionDeleted)) 536870912 else 268435456)
            }

            // These hold the values actually used, so the restart lambda at the end reuses the
            // same resolved arguments.
            val cardModifier: UiModifier?
            val isMine: Boolean
            val onDelete: (() -> Unit)?
            // Nothing changed and the composer allows skipping: keep the previous content
            if ((dirty and 0x5b6db6db) == 306783378 && cardComposer.shouldSkip()) {
                // The test only passes when every slot reads 2 and bit 0 is clear, so a call with
                // changed or 1 never skips. On the skip path the incoming arguments are kept as
                // they are.
                cardComposer.skipToGroupEnd()
                cardModifier = modifier
                isMine = isMyQuestion
                onDelete = onQuestionDeleted
            } else {
                // Defaults are resolved only on the non-skipped path. A defaulted modifier becomes
                // the card preset applied to an empty modifier, and a defaulted isMine becomes
                // false.
                cardModifier = if (modifierDefault != 0) ModifierPresets.cardDefault(UiModifier.EMPTY) else modifier
                isMine = if (isMyQuestionDefault != 0) false else isMyQuestion
                onDelete = if (onDeleteDefault != 0) DefaultQuestionAction.INSTANCE else onQuestionDeleted

                val tracer = TracerRegistry.current
                if (tracer != null && tracer.isTraceInProgress()) {
                    Intrinsics.checkNotNullParameter("com.prirero.android.ui.livestream.compose.composables.HighlightedQuestionCard (Questions.kt:367)",
                            "")
                }

                val palette = cardComposer.consume(QuestionPaletteLocals.localPalette()) as QuestionPalette
                // A question without a pid, or no question at all, uses the second palette color;
                // a question with a pid uses the first.
                val backgroundColor = if (question?.pid == null) palette.colors[1].color else palette.colors[0].color

                val shape: UiShape
                // Each branch has its own replaceable group with a distinct key, so switching
                // between own and other questions swaps the shape lookup instead of reusing it.
                if (isMine) {
                    cardComposer.startReplaceableGroup(-1203359301)
                    shape = AppTheme.shapes(cardComposer, 8).primary
                    cardComposer.endReplaceableGroup()
                } else {
                    cardComposer.startReplaceableGroup(-1203359252)
                    shape = AppTheme.shapes(cardComposer, 8).secondary
                    cardComposer.endReplaceableGroup()
                }
                val elevation = Dimensions.dp(8.0f)
                val contentColor = UiColor.defaultColor()

                // The card body skips only when its flags, masked with 0xb, equal 2 and the
                // composer allows skipping.
                val content: (UiComposer, Int) -> Unit = { innerComposer: UiComposer, innerChanged: Int ->
                    if ((innerChanged and 0xb) == 2 && innerComposer.shouldSkip()) {
                        innerComposer.skipToGroupEnd()
                    } else {
                        val innerTracer = TracerRegistry.current
                        if (innerTracer != null && innerTracer.isTraceInProgress()) {
                            Intrinsics.checkNotNullParameter("com.prirero.android.ui.livestream.compose.composables.HighlightedQuestionCard.<anonymous> (Questions.kt:395)",
                                    "")
                        }
                        // Builds a full-size box by hand. It opens groups, creates the box node on
                        // first insertion or reuses it afterwards, and sets the measure policy,
                        // density, layout direction and view configuration. Only after that is the
                        // modifier materialized.
                        val boxModifier = ModifierFills.fill(UiModifier.EMPTY)
                        innerComposer.startReplaceableGroup(733328855)
                        val measurePolicy = BoxLayouts.rememberMeasurePolicy(Alignments.Presets.boxAlignment(),
                                false, innerComposer, 0)
                        innerComposer.startReplaceableGroup(-1323940314)
                        val density = innerComposer.consume(CompositionLocals.localDensity()) as UiDensity
                        val layoutDirection = innerComposer.consume(CompositionLocals.localLayoutDirection()) as LayoutDirection
                        val viewConfiguration = innerComposer.consume(CompositionLocals.localViewConfiguration()) as UiViewConfiguration
                        val nodeFactory = UiNode.Operations.nodeFactory()
                        val materialized = Materializers.materializerOf(boxModifier)
                        // Nodes are emitted only through a UiApplier; any other applier aborts
                        // composition with an exception.
                        if (innerComposer.applier() !is UiApplier) {
                            throw IllegalStateException("Invalid applier")
                        }
                        innerComposer.startReusableNode()
                        if (innerComposer.inserting()) {
                            innerComposer.createNode(nodeFactory)
                        } else {
                            innerComposer.useNode()
                        }
                        // Reuse is switched off while the node's properties are written and
                        // switched back on right after.
                        innerComposer.disableReusing()
                        NodeUpdater.set(innerComposer, measurePolicy, UiNode.Operations.measurePolicySetter())
                        NodeUpdater.set(innerComposer, density, UiNode.Operations.densitySetter())
                        NodeUpdater.set(innerComposer, layoutDirection, UiNode.Operations.layoutDirectionSetter())
                        NodeUpdater.set(innerComposer, viewConfiguration, UiNode.Operations.viewConfigurationSetter())
                        innerComposer.enableReusing()
                        materialized.invoke(SkippableNodeUpdater(innerComposer), innerComposer, 0)
                        innerComposer.startReplaceableGroup(2058660585)
                        innerComposer.startReplaceableGroup(-2137368960)
                        val boxScope = BoxScopeHolder.INSTANCE as BoxScopeApi
                        innerComposer.startReplaceableGroup(-1916067086)
                        // With a null question the box holds only the optional delete button.
                        if (question != null) {
                            val textColor = UiColor.box(UiColor.defaultColor())
                            // Moves dirty slots to the callee's argument positions. showHand (bits
                            // 10–12) shifts right 6 to slot 1, and currentTime shifts right 3 to
                            // slot 3. isHighlighted, isLastQuestion and both tap callbacks shift
                            // left 3 to slots 6–9, and isMine moves right 3 into the second word's
                            // first slot. 0x30180 writes 6 into the slots of the literal true and
                            // textColor. The final 16 flags the fifth argument, passed as null, as
                            // defaulted.
                            val shiftedRight = dirty shr 3
                            val shiftedLeft = dirty shl 3
                            QuestionItemsContent(question, showHand, true, currentTime, null, textColor,
                                    isHighlighted, isLastQuestion, onHandTapped, onEndHighlightTapped,
                                    isMine, innerComposer,
                                    (0x70000000 and shiftedLeft) or ((shiftedLeft and 0xe000000)
                                            or ((shiftedRight and 0x1c00) or (((dirty shr 6) and 0x70) or 0x30180)
                                            or (0x380000 and shiftedLeft) or (0x1c00000 and shiftedLeft))),
                                    shiftedRight and 0xe, 16)
                        }
                        innerComposer.endReplaceableGroup()
                        // Only the viewer's own question gets a delete button, placed at the box's
                        // close-button alignment. Shifting dirty right 27 moves onDelete's slot
                        // into the button's first slot, and 12 flags its third and fourth
                        // arguments as defaulted.
                        if (isMine) {
                            IconButtons.iconButton(onDelete,
                                    boxScope.align(UiModifier.EMPTY, Alignments.Presets.closeButtonAlignment()),
                                    false, null,
                                    ComposeBuilders.composableLambda(innerComposer, -166997480,
                                            IconButtonContent(palette)),
                                    innerComposer, ((dirty shr 27) and 0xe) or 0x6000, 12)
                        }
                        // Closes the groups and node opened above in reverse order; leaving one
                        // open would unbalance the composition.
                        innerComposer.endReplaceableGroup()
                        innerComposer.endReplaceableGroup()
                        innerComposer.endNode()
                        innerComposer.endReplaceableGroup()
                        innerComposer.endReplaceableGroup()
                    }
                }

                // The card receives only the modifier's dirty slot. 0x1b0c00 writes 6 into the
                // slots for content color, elevation and the body lambda, and 16 flags the null
                // fifth argument as defaulted.
                ComposeBuilders.card(cardModifier, shape as UiShape, backgroundColor, contentColor, null, elevation,
                        ComposeBuilders.composableLambda(cardComposer, 1041415925, content), cardComposer,
                        (dirty and 0xe) or 0x1b0c00, 16)
            }

            // Lets the runtime recompose this card with the same arguments
            val scope = cardComposer.endRestartGroup()
            if (scope != null) {
                // The restart passes changed or 1, which sets bit 0 so the skip test fails and the
                // body runs. It also passes the original defaults mask, so omitted arguments are
                // resolved again from their presets.
                scope.updateScope { nextComposer: UiComposer, _: Int ->
                    HighlightedQuestionCard(cardModifier, isMine, question, showHand, currentTime, isHighlighted,
                            isLastQuestion, onHandTapped, onEndHighlightTapped, onDelete, nextComposer,
                            changed or 1, defaults)
                }
            }
        }
    }
}
