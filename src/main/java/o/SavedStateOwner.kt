package o

import androidx.lifecycle.LifecycleOwner
import androidx.savedstate.SavedStateRegistry

/**
 * A LifecycleOwner that also exposes a saved-state registry.
 */
interface SavedStateOwner : LifecycleOwner {

    /**
     * The [SavedStateRegistry] owned by this SavedStateOwner.
     */
    val savedStateRegistry: SavedStateRegistry
}
