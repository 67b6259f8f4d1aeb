package common

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Whether the event's home screen has been opened since the sync screen; set by SyncFragment when it
 * opens the home, read through [opened] by the parts that wait for the home.
 */
class HomeOpenedTracker(val scope: CoroutineScope) {

    var homeOpened: Boolean = false

    private val openedState = MutableStateFlow(false)

    val opened: StateFlow<Boolean> get() = openedState

    /** Publishes the current state to the parts waiting for the home. */
    suspend fun start() {
        openedState.emit(homeOpened)
    }
}
