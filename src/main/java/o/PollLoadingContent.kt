/*
 * Builds a row inside a rounded, colored, padded box, holding a check icon, an 8 dp gap and a
 * loading message chosen from the poll state. It drives its layout node by hand: it opens groups,
 * creates or reuses a node, pushes the measure policy and the environment values into it, applies
 * the modifier, emits the children, then closes everything in reverse order.
 */
package o

import com.prirero.sanofi17.R
import kotlin.jvm.internal.Intrinsics

// Row with a check icon and the loading message shown while a poll is pending.
class PollLoadingContent(
    private val pollState: PollState,
    private val strings: PollResources,
) : Function3<PollScope, UiComposer, Int, Unit> {
    /**
     * There is no skip check, so each call reads pollState again and emits the whole row again.
     */
    override fun invoke(scope: PollScope, composer: UiComposer, changed: Int) {
        val tracer = TraceRegistry.current
        if (tracer != null && tracer.isTraceInProgress()) {
            Intrinsics.checkNotNullParameter(
                "com.prirero.android.ui.livestream.compose.composables.showPoll.<anonymous>.<anonymous> (Polling.kt:241)",
                "",
            )
        }
        // Example: isLive true with hasResults false picks the live results key. isLive true with
        // results, or isLive false, picks the plain loading key.
        val loadingText = if (pollState.isLive && !pollState.hasResults) {
            strings.translate("live-stream.polling.loading_results_live")
        } else {
            strings.translate("live-stream.polling.loading")
        }
        // Each call wraps the one inside it, so the chain grows outward from the inner padding. It
        // goes through a padding call with a single 16 dp value, a 44 dp minimum size, the
        // background with 8 dp rounded corners, and last an 8 dp padding on all sides.
        val modifier = PaddingModifiers.paddingAll(
            BackgroundModifiers.background(
                IntOffsetConverter.defaultMinSize(
                    PaddingModifiers.padding(
                        IntOffsetConverter.padding(ModifierChain.Default),
                        0.0f, Dimensions.dp(16.0f), 0.0f, 0.0f, 13,
                    ),
                    0.0f, Dimensions.dp(44.0f), 1,
                ),
                ResourceComposables.colorResource(2131099800, composer),
                CornerShapes.rounded(Dimensions.dp(8.0f)),
            ),
            Dimensions.dp(8.0f),
        )
        val verticalAlignment = Alignments.Factory.centerVertically()
        // This start and the three replaceable groups opened below are matched by the four
        // endReplaceableGroup calls at the bottom, in reverse order, with endNode closing the node
        // between them.
        composer.startReplaceableGroup(693286680)
        val measurePolicy = RowPolicies.rowMeasurePolicy(Arrangements.start(), verticalAlignment, composer, 48)
        composer.startReplaceableGroup(-1323940314)
        val density = composer.consume(CompositionLocals.localDensity())
        val layoutDirection = composer.consume(CompositionLocals.localLayoutDirection())
        val viewConfiguration = composer.consume(CompositionLocals.localViewConfiguration())
        val factory = UiNode.Operations.nodeFactory()
        val materializer = LayoutMaterializer.materializerOf(modifier)
        // Any other applier type stops composition with IllegalStateException before a node is
        // started.
        if (composer.applier() !is NodeApplier) {
            throw IllegalStateException("Invalid applier")
        }
        // Create the layout node on first composition, otherwise reuse the existing one.
        composer.startReusableNode()
        if (composer.isInserting()) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        composer.disableReusing()
        // Each update pushes one value into the node: measure policy, density, layout direction
        // and view configuration, in that order.
        NodeUpdates.update(composer, measurePolicy, UiNode.Operations.setMeasurePolicy())
        NodeUpdates.update(composer, density, UiNode.Operations.setDensity())
        NodeUpdates.update(composer, layoutDirection, UiNode.Operations.setLayoutDirection())
        NodeUpdates.update(composer, viewConfiguration, UiNode.Operations.setViewConfiguration())
        composer.enableReusing()
        // The modifier is applied to the node only after its measure and environment values are
        // set.
        materializer.invoke(NodeUpdater<UiNode>(composer), composer, 0)
        composer.startReplaceableGroup(2058660585)
        composer.startReplaceableGroup(-678309503)
        // The check icon has an empty description.
        val painter = ResourceComposables.painterResource(R.drawable.ic_polling_correct, composer)
        IconComposables.icon(painter, "", null, ColorValues.unspecified(), composer, 3128, 4)
        // An 8 dp wide spacer separates the icon from the text.
        ResourceComposables.spacer(
            IntOffsetConverter.width(ModifierChain.Default, Dimensions.dp(8.0f)),
            composer,
            6,
        )
        TextComposables.text(
            loadingText, null,
            ColorValues.fromBits((4283058762L.toULong() and 0xffffffffUL) shl 32),
            0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, null, composer, 0, 0,
            65530,
        )
        // These closes mirror the starts above, inner groups first, so the group structure stays
        // balanced.
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
        composer.endNode()
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
    }
}
