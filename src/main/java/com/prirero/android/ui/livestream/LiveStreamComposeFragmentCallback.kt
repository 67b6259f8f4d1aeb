/*
 * When invoked, registers a new lifecycle observer on the fragment and returns a handle that
 * unregisters that same observer.
 */
package com.prirero.android.ui.livestream

import common.DisposableHandle
import common.EffectHost
import common.TaskCounter

internal class LiveStreamComposeFragmentCallback(
    private val fragment: LiveStreamComposeFragment,
    private val holder: TaskCounter,
    private val onDone: () -> Unit
) : (EffectHost.Scope) -> DisposableHandle {
    /**
     * Every call adds a separate observer, and it stays attached until the returned handle is
     * disposed.
     */
    override fun invoke(scope: EffectHost.Scope): DisposableHandle {
        val observer = FragmentLifecycleObserver(fragment, holder, onDone)
        fragment.lifecycle.addObserver(observer)
        return ObserverDisposable(fragment, observer)
    }

}
