/*
 * Builds a clickable modifier during composition. invoke opens a replaceable group and reads the
 * current indication from the composer as a PressIndication. It remembers one
 * DefaultInteractionSource across recompositions and passes both, with the stored enabled flag,
 * label, type and click action, to ClickableModifiers.clickable on the empty modifier.
 */
package o

import kotlin.jvm.internal.Intrinsics

class ClickableContent(
    private val enabled: Boolean,
    private val label: String,
    private val type: TextFieldType,
    private val onClick: Function0<Unit>
) : Function3<ModifierChain, UiComposer, Int, ModifierChain> {
    @Suppress("UNUSED_PARAMETER", "UNUSED_VARIABLE")
    override fun invoke(modifier: ModifierChain, composer: UiComposer, changed: Int): ModifierChain {
        composer.startReplaceableGroup(-756081143)
        val tracer = CompositionTracing.tracer
        if (tracer != null && tracer.isTraceInProgress()) {
            Intrinsics.checkNotNullParameter("androidx.compose.foundation.clickable.<anonymous> (Clickable.kt:92)", "")
        }
        val emptyModifier = ModifierChain.EMPTY
        val platformViewRegistry =
            composer.consume(IndicationLocals.localIndication()) as PressIndication
        // This nested group wraps only the remember step. It must be closed before the outer group
        // ends, so that every start call stays paired with an end call.
        composer.startReplaceableGroup(-492369756)
        var factory = composer.rememberedValue()
        val defaults = UiComposer.DEFAULTS
        // Creates the interaction source once and keeps it across recompositions.
        if (factory == UiComposer.Defaults.emptyValue()) {
            factory = DefaultInteractionSource()
            composer.updateRememberedValue(factory)
        }
        composer.endReplaceableGroup()
        val result = ClickableModifiers.clickable(
            emptyModifier,
            factory as BrandingRequest.Sink,
            platformViewRegistry,
            enabled,
            label,
            type,
            onClick
        )
        composer.endReplaceableGroup()
        return result
    }
}
