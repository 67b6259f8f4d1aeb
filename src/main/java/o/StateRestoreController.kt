package o

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.savedstate.Recreator
import kotlin.jvm.JvmStatic

/**
 * Wraps a StateRegistryHolder and ties it to the owner's lifecycle; instances come only from
 * create().
 */
class StateRestoreController private constructor(private val owner: SavedStateOwner) {
    private var performed = false
    val restorer = StateRegistryHolder()

    /**
     * Attaches the registry to the owner's lifecycle.
     * @throws[IllegalStateException] if the owner's Lifecycle is no longer INITIALIZED
     */
    fun register() {
        val lifecycle = owner.lifecycle
        // Registration is only legal before the lifecycle leaves INITIALIZED, so this must run
        // during the owner's construction.
        check(lifecycle.currentState === Lifecycle.State.INITIALIZED) { "Restarter must be created only during owner's initialization stage" }
        lifecycle.addObserver(Recreator(owner))
        restorer.attachLifecycle(lifecycle)
        // Set last, so a failed check leaves it false and performRestore will try to register
        // again.
        performed = true
    }

    /**
     * Restores the registry from [bundle], registering first if that has not happened yet.
     * @throws[IllegalStateException] if the owner is already at least STARTED
     */
    fun performRestore(bundle: Bundle?) {
        // Registers on demand, which means a restore also has to happen while the lifecycle is
        // still INITIALIZED.
        if (!performed) register()
        val lifecycle = owner.lifecycle
        // Restore is rejected once the owner reaches STARTED.
        check(!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) { "performRestore cannot be called when owner is ${lifecycle.currentState}" }
        restorer.restoreState(bundle)
    }

    /**
     * Saves the registry's state into [bundle].
     */
    fun save(bundle: Bundle) {
        restorer.saveState(bundle)
    }

    class ValueProvider(private val swiped: StateSource) : StateProviders.StateProvider {
        override fun provideState(): Any {
            return swiped.snapshot()
        }
    }

    companion object {
        @JvmStatic
        fun create(owner: SavedStateOwner): StateRestoreController = StateRestoreController(owner)
    }
}
