/*
 * Holds two unrelated pieces: a Runnable that resets a change tracker, and a composable function
 * that lays out one footer action. run marks the owner as uninitialized, clears every trigger
 * state of its table tracker and flags the tracker for sync, all under nested locks taken on the
 * owner and then the tracker. The footer function builds a centred column with a clickable
 * modifier and emits its layout node. Inside that node it draws a 24 dp icon with a centred label,
 * closes every group it opened, and registers itself to restart with the same arguments.
 */
package o

import androidx.compose.ui.unit.LayoutDirection
import androidx.fragment.app.strictmode.FragmentStrictMode
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.models.AppScriptInfo
import java.util.Arrays
import kotlin.Unit

class TrackerResetTask(val owner: ChangeTracker) :
    Runnable {
    override fun run() {
        // Locks are taken in the order owner, then tracker; any other code that takes both locks
        // must keep this same order, or the two threads can deadlock.
        synchronized(owner) {
            owner.initialized = false
            val holder = owner.tableTracker
            synchronized(holder) {
                // The trigger states are cleared and needsSync is set under the same tracker lock,
                // so a thread holding that lock never sees one change without the other.
                Arrays.fill(holder.triggerStates, false)
                holder.needsSync = true
            }
        }
    }

    companion object {
        /**
         * Lays out a clickable footer action: its icon above its label.
         */
        @JvmStatic
        fun toFooterActionComposable(
            host: FragmentStrictMode.write,
            CustomActionEntities: FooterAction,
            onClick: (String, AppScriptInfo) -> Unit,
            composer: UiComposer,
            changed: Int
        ) {
            var composer = composer
            // Every group, and the node opened below, is matched at the end by endGroup, endNode
            // and endRestartGroup calls in reverse order.
            composer = composer.beginRestartGroup(113308583)

            val tracer = TraceRegistry.tracer
            if (tracer != null && tracer.isTraceInProgress()) {
                // no trace event is recorded for this group
            }

            val action = Arrangements.center()

            // The click handler forwards the action's key and script info; the resulting modifier
            // is then passed through host.RemoteActionCompatParcelizer with 1.0f and true.
            val clickableModifier = host.RemoteActionCompatParcelizer(
                ModifierDefaults.clickable(
                    ComposeModifier.EMPTY,
                    onClick = {
                        onClick(CustomActionEntities.actionKey, CustomActionEntities.scriptInfo)
                    }
                ), 1.0f, true
            )

            val shapes = ThemeConstants.Defaults.horizontalAlignment()
            composer.beginGroup(-483455358)
            // Builds a column measure policy from the centred vertical arrangement and the default
            // horizontal alignment.
            val measurePolicy = LayoutPolicies.columnPolicy(action as Arrangements.Vertical, shapes, composer, 54)
            composer.beginGroup(-1323940314)
            val density = composer.readLocal(Locals.density()) as ScreenDensity
            val direction = composer.readLocal(Locals.layoutDirection()) as LayoutDirection
            val viewSettings = composer.readLocal(Locals.viewConfiguration()) as ViewSettings
            val factory = UiNode.Defaults.nodeFactory()
            val content = LayoutMaterializer.materializerOf(clickableModifier)
            // The node can only be emitted into a UiApplier; any other applier stops composition
            // with an exception.
            if (composer.currentApplier() !is UiApplier) {
                throw IllegalStateException("Invalid applier")
            }
            composer.beginNode()
            // A fresh node is created while the composer is inserting; otherwise the node already
            // at this position is reused.
            if (composer.isInserting()) {
                composer.createNode(factory)
            } else {
                composer.reuseNode()
            }
            // The density, layout direction and view settings read above are written onto the node
            // between pauseReuse and resumeReuse.
            composer.pauseReuse()
            NodeUpdater.set(composer, measurePolicy, UiNode.Defaults.setMeasurePolicy())
            NodeUpdater.set(composer, density, UiNode.Defaults.setDensity())
            NodeUpdater.set(composer, direction, UiNode.Defaults.setLayoutDirection())
            NodeUpdater.set(composer, viewSettings, UiNode.Defaults.setViewConfiguration())
            composer.resumeReuse()
            // Runs the modifier's materialized content for this node before the icon and label are
            // emitted.
            content.invoke(SkippableUpdate(composer), composer, 0)
            composer.beginGroup(2058660585)
            composer.beginGroup(-1163856341)

            // The icon is resolved strictly from the action's icon name, and its painter is
            // obtained inside a group of its own that is closed straight away.
            val iconUrl = IconNames.resolve(CustomActionEntities.iconName, strict = true)
            composer.beginGroup(1998134191)
            val painter = ResultReceiverHelper.painterFor(iconUrl, composer)
            composer.endGroup()
            // Draws the icon at a fixed 24 by 24 dp size.
            Images.image(
                painter as ImagePainter,
                null,
                SizeModifiers.size(
                    ComposeModifier.EMPTY,
                    Dimensions.dp(24.0f),
                    Dimensions.dp(24.0f)
                ),
                null,
                null,
                0.0f,
                null,
                composer,
                432,
                120
            )

            val light = TextAlignment.center()
            val text = CustomActionEntities.label
            // The label fills the column's width and uses centred alignment passed through
            // TextAlignment.wrap, with font weight 600.
            val action1 = SizeModifiers.fillWidth(ComposeModifier.EMPTY)
            // 0xFF7F7F82-style packed colour value, shifted into the high 32 bits
            val textColor = (composer.readLocal(ThemeLocals.colors()) as ThemeColors).resolve(
                ColorPoint.fromBits((4286414978L and 0xffffffffL) shl 32),
                ContrastModeColor.Foreground2,
                false
            )
            val weight = WeightSpec(600)
            // 12 packed with the unit flag in the high bits
            val fontSize = TempUnit.fromPacked(0x100000000L or (12.0f.toBits().toLong() and 0xffffffffL))
            val style = TextStyleSpec(textColor, fontSize, weight)

            ReadObserverHelper.text(
                text, action1, 0L, 0L, null, null,
                null, 0L, null, TextAlignment.wrap(light), 0L, 0,
                false, 0, null, style, composer, 48, 0, 32252
            )

            // Closes the groups innermost first: the two content groups, then the node, then the
            // layout group and the column group.
            composer.endGroup()
            composer.endGroup()
            composer.endNode()
            composer.endGroup()
            composer.endGroup()
            // A null scope means no restart is registered; otherwise the lambda re-runs this
            // function with the same host, action and callback on the next composer, passing
            // changed or 1.
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateScope { nextComposer: UiComposer, _: Int ->
                    toFooterActionComposable(host, CustomActionEntities, onClick, nextComposer, changed or 1)
                }
            }
        }
    }
}
