/*
 * Renders a list header as a column that fills the width, has padding, and holds an optional title
 * and an optional subtitle. The column is clickable only when the header has an app script.
 * ListHeader builds the layout node by hand through the Composer, opening nested groups and a node
 * that must be closed in exact reverse order. It then registers a restart lambda so the runtime
 * can run it again with the same header and the resolved handler. The class itself only stores a
 * source and a key.
 */
package common

import androidx.compose.ui.unit.LayoutDirection
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.models.AppScriptInfo
import java.util.ArrayList

class ListHeaderComposable constructor(
    @JvmField val source: HeaderSource,

    @JvmField val key: String,
) : Runnable {
    override fun run() {
        val emptyList: MutableList<() -> Unit> = ArrayList(0)
    }



    companion object {
        @JvmStatic
        fun ListHeader(
            header: ListHeaderData,
            onClick: ((String, AppScriptInfo) -> Unit)?,
            composer: Composer,
            changed: Int,
            defaults: Int,
        ) {
            // Each start call below is matched by an end call, innermost first, ending with
            // endRestartGroup.
            val groupComposer = composer.startRestartGroup(1247596038)
            // Bit 2 of the defaults mask selects the no-op click handler.
            val clickHandler: ((String, AppScriptInfo) -> Unit)? = if ((defaults and 2) != 0) {
                { _, _ -> }
            } else {
                onClick
            }
            // Queried for tracing only; no trace event is recorded here.
            TracerHolder.tracer?.isTraceInProgress()
            val paddedModifier = PaddingModifiers.padding(
                SizeModifiers.fillMaxWidth(Modifier),
                Dimensions.dp(16.0f),
                Dimensions.dp(8.0f)
            )
            val appScript = header.appScript
            // Without an app script the column gets the plain Modifier, so it is not clickable and
            // the handler is never reached. With a script, a click passes the header id and that
            // script.
            val clickModifier = appScript?.let {
                Clickables.clickable(Modifier, false, null, null, {
                    clickHandler!!.invoke(header.id, it)
                }, 7)
            } ?: Modifier
            // Padding comes before the click modifier in the chain, so the click modifier applies
            // to the area inside the padding.
            val columnModifier = paddedModifier.then(clickModifier)

            groupComposer.startReplaceableGroup(-483455358)
            // Top arrangement and start alignment stack the children from the top, aligned to the
            // start edge.
            val measurePolicy = ColumnLayout.columnMeasurePolicy(
                Arrangement.top(),
                Alignment.Companion.start(),
                groupComposer,
                0
            )
            groupComposer.startReplaceableGroup(-1323940314)
            // Density, layout direction and view configuration are read here so they can be
            // written into the node below.
            val density = groupComposer.consume(CompositionLocals.localDensity()) as Density
            val layoutDirection = groupComposer.consume(CompositionLocals.localLayoutDirection()) as LayoutDirection
            val viewConfiguration = groupComposer.consume(CompositionLocals.localViewConfiguration()) as ViewConfiguration
            val nodeFactory = ComposeUiNode.Companion.nodeFactory()
            val materializer = Layouts.materializerOf(columnModifier)
            if (groupComposer.applier !is Applier<*>) {
                throw IllegalStateException("Invalid applier")
            }
            groupComposer.startReusableNode()
            // On first composition a node is created from the factory; on recomposition the
            // existing node is reused.
            if (groupComposer.inserting) {
                groupComposer.createNode(nodeFactory)
            } else {
                groupComposer.useNode()
            }
            groupComposer.disableReusing()
            // Each value is passed to the node through its matching setter.
            Updater.set(groupComposer, measurePolicy, ComposeUiNode.Companion.measurePolicySetter())
            Updater.set(groupComposer, density, ComposeUiNode.Companion.densitySetter())
            Updater.set(groupComposer, layoutDirection, ComposeUiNode.Companion.layoutDirectionSetter())
            Updater.set(groupComposer, viewConfiguration, ComposeUiNode.Companion.viewConfigurationSetter())
            groupComposer.enableReusing()
            // Applies the column modifier, including padding and any click handling, to the node
            // just emitted.
            materializer.invoke(SkippableUpdater(groupComposer), groupComposer, 0)
            groupComposer.startReplaceableGroup(2058660585)
            groupComposer.startReplaceableGroup(-1163856341)

            val title = header.title
            groupComposer.startReplaceableGroup(1498140985)
            // A null title emits no text.
            if (title != null) {
                val textStyles = groupComposer.consume(ThemeLocals.localTextStyles()) as TextStyles
                Texts.text(
                    title, null,
                    textStyles.style(TypographyType.standard(), ContrastModeColor.Foreground1, false),
                    0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null,
                    null, groupComposer, 0, 0, 65530
                )
            }
            // Closes only the title's group; the subtitle is emitted directly inside the enclosing
            // group.
            groupComposer.endReplaceableGroup()
            val subtitle = header.subtitle
            if (subtitle != null) {
                val textStyles = groupComposer.consume(ThemeLocals.localTextStyles()) as TextStyles
                Texts.text(
                    subtitle, null,
                    textStyles.style(TypographyType.standard(), ContrastModeColor.Foreground1, false),
                    0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null,
                    null, groupComposer, 0, 0, 65530
                )
            }
            groupComposer.endReplaceableGroup()
            groupComposer.endReplaceableGroup()
            groupComposer.endNode()
            groupComposer.endReplaceableGroup()
            groupComposer.endReplaceableGroup()
            // The restart lambda passes the resolved clickHandler rather than onClick, and sets
            // the lowest bit of changed.
            groupComposer.endRestartGroup()?.updateScope { nextComposer: Composer, _: Int ->
                ListHeader(header, clickHandler, nextComposer, changed or 1, defaults)
            }
        }
    }

}
