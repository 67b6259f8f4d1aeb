/*
 * Builds a focus target modifier for composed UI. focusTarget wraps the modifier in a composed
 * factory. For each call site, that factory remembers one FocusTargetModifier that starts
 * Inactive, along with a lambda that asks that modifier's focus requester for focus. It passes the
 * lambda to SideEffects.sideEffect and then delegates to withFocusTarget. withFocusTarget appends
 * the target and then the element that resets three focus locals, in that order.
 */
package o

import androidx.compose.ui.focus.FocusStateImpl
import kotlin.jvm.internal.Intrinsics

object FocusTargetModifiers {

    /**
     * The lambda gives null as this key's default value.
     */
    private val parentFocusLocal = ModifierLocalKey<FocusTargetModifier?> { null }

    /** Supplies `null` for three focus modifier locals. */
    private val resetFocusModifierLocals: UiModifier = object : ModifierLocalSupplier<FocusPropertiesModifier?> {
        override val key get() = FocusPropertiesLocals.modifierLocal()

        override val value: FocusPropertiesModifier?
            get() = null
    }
        .then(object : ModifierLocalSupplier<FocusRequesterModifier?> {
            override val key get() = FocusRequesterLocals.modifierLocal()

            override val value: FocusRequesterModifier?
                get() = null
        })
        .then(object : ModifierLocalSupplier<FocusEventModifier?> {
            override val key get() = FocusEventLocals.modifierLocal()

            override val value: FocusEventModifier?
                get() = null
        })

    @JvmStatic
    fun parentFocusModifierLocal() = parentFocusLocal

    @JvmStatic
    fun focusTarget(modifier: UiModifier): UiModifier {
        return ComposedModifiers.composed(
            modifier,
            if (DebugInspector.isEnabled()) {
                { _: InspectorSupport.Info -> }
            } else {
                // The enabled branch also passes a lambda that does nothing, so no inspector
                // properties are recorded either way.
                DebugInspector.noInspectorInfo()
            },
            { target: UiModifier, composer: Composer, _: Int ->
                composer.startGroup(-326009031)
                val tracer = TracerHolder.tracer
                if (tracer != null && tracer.isTraceInProgress()) {
                    Intrinsics.checkNotNullParameter(
                        "androidx.compose.ui.focus.focusTarget.<anonymous> (FocusModifier.kt:194)",
                        ""
                    )
                }
                composer.startGroup(-492369756)
                var rememberedFocusModifier = composer.rememberedValue()
                // Composer.empty marks a slot with nothing remembered yet, so the modifier is
                // created only on first composition and reused afterwards, which keeps its focus
                // state across recompositions.
                if (rememberedFocusModifier === Composer.empty) {
                    rememberedFocusModifier = FocusTargetModifier(FocusStateImpl.Inactive)
                    composer.updateRememberedValue(rememberedFocusModifier)
                }
                composer.endGroup()
                val focusModifier = rememberedFocusModifier as FocusTargetModifier
                composer.startGroup(1157296644)
                val changed = composer.changed(focusModifier)
                var requestFocus = composer.rememberedValue()
                // Since focusModifier is itself remembered, changed is normally false and the
                // lambda is built once; it is rebuilt only if a different instance appears.
                if (changed || requestFocus === Composer.empty) {
                    // With ?. the request is skipped when focusRequester is null.
                    val effect: () -> Unit = { focusModifier.focusRequester?.requestFocus() }
                    requestFocus = effect
                    composer.updateRememberedValue(requestFocus)
                }
                composer.endGroup()
                @Suppress("UNCHECKED_CAST")
                SideEffects.sideEffect(requestFocus as () -> Unit, composer)
                val result = withFocusTarget(target, focusModifier)
                // Closes the group started at the top of the lambda; each startGroup here is
                // paired with an endGroup so the composer's groups stay balanced.
                composer.endGroup()
                result
            }
        )
    }

    @JvmStatic
    fun withFocusTarget(
        modifier: UiModifier,
        focusTarget: FocusTargetModifier
    ): UiModifier {
        return modifier
            .then(focusTarget)
            .then(resetFocusModifierLocals)
    }
}
