/*
 * Starts a refresh of the offline home screen: it writes a copy of the current state with the
 * refreshing flag set, then launches a RefreshTask in the view model's coroutine scope.
 */
package com.prirero.android.offline

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import shared.ComposeSupport
import shared.OfflineHomeState
import shared.OfflineHomeViewModel
import shared.RefreshTask
import shared.ValueHolder

class OfflineRefreshReference(private val reference: OfflineHomeViewModel) : () -> Unit {

    override fun invoke() {
        // Mark the screen as refreshing, then run the refresh in the view model's scope.
        val update = OfflineHomeState.copyDefault(
                (reference.state as ValueHolder<*>).current() as OfflineHomeState, true, null, null, 6)
        // The state is written before launch is called, so the flag is already set before the
        // coroutine first runs.
        reference.state.update(update)
        ComposeSupport.scopeOf(reference)
                .launch(block = RefreshTask(reference, null) as suspend CoroutineScope.() -> Unit)
    }
}
