package o

import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.CoroutineScope

/**
 * A [CoroutineScope] that exposes a [Lifecycle].
 */
public abstract class LifecycleScope : CoroutineScope {
    /**
     * The [Lifecycle] of the scope.
     */
    public abstract val lifecycle: Lifecycle
}
