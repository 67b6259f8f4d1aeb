package com.prirero.android.steps

import android.content.Context
import android.os.Bundle
import o.ActivityContent
import o.AppTheme
import o.BaseActivity
import o.ComposableLambdas
import o.MutableValueState
import o.StateFactory
import o.TrackedComposableLambda
import o.UiComposer

/**
 * Screen that shows a legal documents button while the remembered flag is false, and otherwise
 * opens the privacy policy and finishes.
 */
class HealthConnectPermissionActivity : BaseActivity() {

    private class ContentLambda(
        private val activity: HealthConnectPermissionActivity
    ) : (UiComposer, Int) -> Unit {

        override fun invoke(composer: UiComposer, changed: Int) {
            // Skip recomposition when the composer reports no changed inputs and allows skipping,
            // keeping the last output.
            if ((changed and 0xb) == 2 && composer.isSkipping()) {
                composer.skipToGroupEnd()
                return
            }

            // Remembered flag: while true the privacy policy is opened and the screen closes
            composer.startReplaceableGroup(-492369756)
            // Remembering keeps one state object across recompositions, so a write from the error
            // handler survives redraws.
            var accepted = composer.rememberedValue()
            if (accepted === UiComposer.empty()) {
                // Starts as true, so the first composition takes the privacy policy branch.
                accepted = StateFactory.mutableStateOf(true)
                composer.updateRememberedValue(accepted)
            }
            composer.endReplaceableGroup()

            AppTheme.wrap(
                false,
                ComposableLambdas.composableLambda(
                    composer,
                    -614403174,
                    ScreenContent1(accepted as MutableValueState<Boolean>, activity)
                ),
                composer,
                48,
                1
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val content = TrackedComposableLambda(-90491569, true)
        content.update(ContentLambda(this))
        ActivityContent.setContent(this, content)
    }

    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(newBase)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }
}
