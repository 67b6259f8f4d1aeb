package core

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner

/** Whether the app is in the foreground, read again from the process lifecycle on each refresh. */
class LifecycleTracker private constructor() {

    @Volatile
    var isInForeground = false
        private set

    fun refresh() {
        isInForeground = ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
    }

    companion object {
        @JvmStatic
        val instance = LifecycleTracker()
    }
}
