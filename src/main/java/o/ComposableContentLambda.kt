/*
 * Composes one pager page as a layout node with a box measure policy aligned to the top start.
 * invoke first works out change flags for the receiver and the page index, then either skips the
 * whole group or builds the node. The node's modifier attaches `done` as a nested-scroll
 * connection, and `function` is then called with `scope` and the page index inside that node.
 * Every start call on the composer is matched by an end call in reverse order, so the group
 * nesting must stay balanced whenever steps are added or removed.
 */
package o

import androidx.compose.ui.unit.LayoutDirection
import androidx.preference.PreferenceGroup
import kotlin.Unit
import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.Lambda

// Lays out one pager page: a box around the page content that fills the item.
internal class ComposableContentLambda(
    private val done: PagerScrollConnection,
    private val function: (PagerContent.Scope, Int, Composer, Int) -> Unit,
    private val scope: PagerContent.Scope,
    private val outerChanged: Int
) : Lambda<Unit>(4), (PreferenceGroup.read, Int, Composer, Int) -> Unit {

    override fun invoke(receiver: PreferenceGroup.read, index: Int, composer: Composer, changed: Int) {
        var dirty = changed
        // When the caller left the receiver's three flag bits empty, the composer is asked
        // directly: 0b0100 if the receiver changed since the last composition, 0b0010 if it did
        // not.
        if (changed and 0b1110 == 0) {
            dirty = (if (composer.changed(receiver)) 0b0100 else 0b0010) or changed
        }
        // The index gets the same treatment one slot higher, so an unchanged index sets
        // 0b0001_0000 and a changed one sets 0b0010_0000.
        if (changed and 0b01110000 == 0) {
            dirty = dirty or if (composer.changed(index)) 0b00100000 else 0b00010000
        }

        // The group is skipped only when the masked flags equal the fixed pattern and the composer
        // currently allows skipping; otherwise the node is rebuilt.
        if (dirty and 0x2db != 146 || !composer.isSkipping()) {

            val tracer = ComposerSupport.tracer
            if (tracer != null && tracer.isTraceInProgress()) {
                Intrinsics.checkNotNullParameter(
                    "com.google.accompanist.pager.Pager.<anonymous>.<anonymous>.<anonymous> (Pager.kt:415)",
                    ""
                )
            }

            // The page modifier chain is built here: `done` is attached as the nested-scroll
            // connection, passed through receiver.write with 1.0f, then wrapped by
            // wrapContentSize.
            val namedContent = ContentSizeModifiers.wrapContentSize(
                receiver.write(
                    NestedScrollModifiers.nestedScroll(Modifier.EMPTY as Modifier, done as NestedScrollConnection, null),
                    1.0f
                ),
                null,
                3
            )

            composer.startReplaceableGroup(733328855)
            val measurePolicy = BoxMeasurePolicies.boxMeasurePolicy(Alignment.Defaults.topStart(), false, composer, 0)
            composer.startReplaceableGroup(-1323940314)
            // Density, layout direction and view configuration are read from composition locals
            // here so they can be written into the node below.
            val density = composer.consume(CompositionLocals.localDensity()) as Density
            val direction = composer.consume(CompositionLocals.localLayoutDirection()) as LayoutDirection
            val viewConfiguration = composer.consume(CompositionLocals.localViewConfiguration()) as ViewConfiguration
            val factory = ComposeUiNode.Setters.nodeConstructor()
            val materializer = LayoutMaterializer.materializerOf(namedContent)
            // Layout nodes can only be inserted through a UiApplier, so any other applier stops
            // composition with an exception.
            if (composer.currentApplier() !is UiApplier) {
                throw IllegalStateException("Invalid applier")
            }

            // Create or reuse the layout node, then apply its current values.
            composer.startReusableNode()
            // On first composition a new node is built from the factory; on recomposition the
            // existing node at this slot is reused.
            if (composer.isInserting()) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            composer.disableReusing()
            // Each Updater.set call writes its value into the node through the matching setter.
            Updater.set(composer, measurePolicy, ComposeUiNode.Setters.measurePolicySetter())
            Updater.set(composer, density, ComposeUiNode.Setters.densitySetter())
            Updater.set(composer, direction, ComposeUiNode.Setters.layoutDirectionSetter())
            Updater.set(composer, viewConfiguration, ComposeUiNode.Setters.viewConfigurationSetter())
            composer.enableReusing()
            // The materializer applies the modifier chain built above to this node.
            materializer.invoke(SkippableUpdater(composer), composer, 0)
            composer.startReplaceableGroup(2058660585)
            composer.startReplaceableGroup(-2137368960)

            // Only the index flags (bits 0b0111_0000 of dirty) and the bits 0b0011_1000_0000 of
            // outerChanged are forwarded; for example, dirty 0b0010_0100 contributes 0b0010_0000.
            function(scope, index, composer, 0b0111_0000 and dirty or (outerChanged and 0b0011_1000_0000))
            // These end calls close, in reverse order, the two inner groups, the node and the two
            // outer groups opened above.
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
        } else {
            // Skipping keeps the node and content produced by the previous composition.
            composer.skipToGroupEnd()
        }
    }

}
