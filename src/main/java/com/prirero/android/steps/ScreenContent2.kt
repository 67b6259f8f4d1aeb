package com.prirero.android.steps

import o.ComposableLambdas
import o.MutableValueState
import o.ScreenScaffold
import o.UiComposer

/**
 * Builds a scaffold whose body receives the content padding and renders the flag-dependent
 * content.
 */
internal class ScreenContent2(
    private val accepted: MutableValueState<Boolean>,
    private val activity: HealthConnectPermissionActivity
) : (UiComposer, Int) -> Unit {

    override fun invoke(composer: UiComposer, changed: Int) {
        // Same skip rule as the outer layers, so an unchanged flag and activity keep the existing
        // scaffold.
        if ((changed and 0xb) == 2 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            ScreenScaffold.scaffold(
                null,
                ScreenScaffold.rememberState(composer),
                null,
                null,
                null,
                null,
                0,
                false,
                null,
                false,
                null,
                0.0f,
                0L,
                0L,
                0L,
                0L,
                0L,
                ComposableLambdas.composableLambda(composer, 1664239832, ScreenContent3(accepted, activity)),
                composer,
                0,
                12582912,
                131069
            )
        }
    }
}
