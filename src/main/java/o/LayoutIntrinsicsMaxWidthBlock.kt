package o

import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs [block] through a [BaseInputConnectionBlock] for [Lifecycle.State.RESUMED]
 * on the immediate main dispatcher.
 */
suspend fun LifecycleScope.runBlockOnMain(
    block: suspend CoroutineScope.() -> Unit,
) {
    withContext(
        Dispatchers.Main.immediate,
        BaseInputConnectionBlock(lifecycle, Lifecycle.State.RESUMED, block, null),
    )
}
