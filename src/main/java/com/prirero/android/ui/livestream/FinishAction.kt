/*
 * Finishes the fragment's activity and removes its task; a detached fragment has no activity, so
 * nothing happens.
 */
package com.prirero.android.ui.livestream

@JvmInline
value class FinishAction(
    private val fragment: LiveStreamComposeFragment,
) : () -> Unit {
    override fun invoke() {
        val activity = fragment.activity
        activity?.finishAndRemoveTask()
    }
}
