package com.prirero.android.steps

import android.content.Context
import androidx.compose.ui.unit.LayoutDirection
import o.ActionButton
import o.AndroidLocals
import o.BoxContentScope
import o.BoxLayout
import o.BoxScopeImpl
import o.ContentAlignment
import o.ContentPadding
import o.Effects
import o.LegalDocsButton
import o.ModifierMaterializer
import o.MutableValueState
import o.NodeApplier
import o.NodeUpdater
import o.ScreenDensity
import o.SizeModifiers
import o.SkippableNodeUpdater
import o.UiComposer
import o.UiLocals
import o.UiModifier
import o.UiNode
import o.ViewSettings

/**
 * Scaffold body that picks between the button and the privacy policy effect on every read of the
 * flag.
 */
internal class ScreenContent3(
    private val accepted: MutableValueState<Boolean>,
    private val activity: HealthConnectPermissionActivity
) : (ContentPadding, UiComposer, Int) -> Unit {

    override fun invoke(padding: ContentPadding, composer: UiComposer, changed: Int) {
        // This mask differs because the lambda also takes the padding, and it skips only when no
        // input changed.
        if ((changed and 0x51) == 16 && composer.isSkipping()) {
            composer.skipToGroupEnd()
            return
        }

        val context = composer.consume(AndroidLocals.localContext()) as Context
        if (!accepted.getValue()) {
            // Each branch has its own group key, so the composer swaps the subtrees cleanly when
            // the flag flips.
            composer.startReplaceableGroup(-1290538528)
            val alignment = ContentAlignment.boxAlignment()
            val modifier = SizeModifiers.fill(UiModifier)

            // Box layout node holding the legal documents button
            composer.startReplaceableGroup(733328855)
            val measurePolicy = BoxLayout.rememberMeasurePolicy(alignment, false, composer)
            composer.startReplaceableGroup(-1323940314)
            val density = composer.consume(UiLocals.localDensity()) as ScreenDensity
            val layoutDirection = composer.consume(UiLocals.localLayoutDirection()) as LayoutDirection
            val viewSettings = composer.consume(UiLocals.localViewConfiguration()) as ViewSettings
            val nodeFactory = UiNode.nodeFactory()
            val materializer = ModifierMaterializer.materializerOf(modifier)
            // Node creation needs the node applier, and any other applier fails fast with
            // IllegalStateException.
            if (composer.applier() !is NodeApplier<*>) {
                throw IllegalStateException("Invalid applier")
            }
            composer.startReusableNode()
            // A new node is created on first insertion, while recomposition reuses the existing
            // one.
            if (composer.isInserting()) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            // Reusing stays disabled while node properties are set, and resumes before the
            // modifier is materialized.
            composer.disableReusing()
            NodeUpdater.set(composer, measurePolicy, UiNode.measurePolicySetter())
            NodeUpdater.set(composer, density, UiNode.densitySetter())
            NodeUpdater.set(composer, layoutDirection, UiNode.layoutDirectionSetter())
            NodeUpdater.set(composer, viewSettings, UiNode.viewConfigurationSetter())
            composer.enableReusing()
            materializer.invoke(SkippableNodeUpdater<UiNode>(composer), composer, 0)
            composer.startReplaceableGroup(2058660585)
            val boxScope: BoxContentScope = BoxScopeImpl

            composer.startReplaceableGroup(1157296644)
            // The click action is rebuilt when the state object changes, so it never writes into a
            // stale flag.
            val stateChanged = composer.changed(accepted)
            var openLegalDocs = composer.rememberedValue()
            if (stateChanged || openLegalDocs === UiComposer.empty()) {
                openLegalDocs = LegalDocsAction(accepted)
                composer.updateRememberedValue(openLegalDocs)
            }
            composer.endReplaceableGroup()

            ActionButton.button(
                openLegalDocs as () -> Unit,
                null,
                false,
                null,
                null,
                null,
                null,
                null,
                null,
                LegalDocsButton.content(),
                composer,
                805306368,
                510
            )
            // These ends close, in reverse, the content group, the node and the three groups
            // opened above, so their order must mirror the starts.
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
        } else {
            composer.startReplaceableGroup(-1290537847)
            // Key true never changes, so the effect launches once per entry into this branch and
            // is cancelled if the branch leaves composition.
            Effects.launchedEffect(true, PrivacyPolicyEffect(context, activity), composer)
            composer.endReplaceableGroup()
        }
    }
}
