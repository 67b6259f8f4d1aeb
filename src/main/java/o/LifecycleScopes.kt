package o

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import kotlinx.coroutines.CoroutineScope

/** The coroutine scope tied to a lifecycle: its jobs are cancelled when the lifecycle is destroyed. */
object LifecycleScopes {
    @JvmStatic
    fun scopeFor(lifecycle: Lifecycle): CoroutineScope = lifecycle.coroutineScope
}
