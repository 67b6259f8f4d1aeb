package com.prirero.android.steps

import o.ComposableLambdas
import o.ContentSurface
import o.MutableValueState
import o.UiComposer

/**
 * Wraps the scaffold in a surface and passes the shared flag and activity through unchanged.
 */
internal class ScreenContent1(
    private val accepted: MutableValueState<Boolean>,
    private val activity: HealthConnectPermissionActivity
) : (UiComposer, Int) -> Unit {

    override fun invoke(composer: UiComposer, changed: Int) {
        // Same skip rule as the activity content: with no changed inputs, the last output is kept.
        if ((changed and 0xb) == 2 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            ContentSurface.draw(
                null,
                null,
                0L,
                0L,
                null,
                0.0f,
                ComposableLambdas.composableLambda(composer, 1196132310, ScreenContent2(accepted, activity)),
                composer,
                1572864,
                63
            )
        }
    }
}
