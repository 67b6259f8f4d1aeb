/*
 * Resolves a back press on the live stream screen: leaving fullscreen comes first and ends the
 * handling; otherwise the action listener is dismissed, and onBack also runs, after the dismiss,
 * only when the view model cannot go back.
 */
package com.prirero.android.ui.livestream

import common.ActionListener
import common.LiveStreamScreenState

@JvmInline
value class BackPressedAction(
    private val screenState: LiveStreamScreenState,
    private val fragment: LiveStreamComposeFragment,
    private val actionListener: ActionListener?,
    private val onBack: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        // Leaving fullscreen takes precedence over any other back handling
        if (screenState.fullscreenState.value) {
            (screenState.fullscreenState).value = false
            return
        }

        if (fragment.getViewModel().canGoBack()) {
            actionListener?.dismiss()
        } else {
            actionListener?.dismiss()
            onBack()
        }
    }
}
