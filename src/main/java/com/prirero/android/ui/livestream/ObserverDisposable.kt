/*
 * Detaches one lifecycle observer from the fragment when disposed, which ends its checks on
 * resume.
 */
package com.prirero.android.ui.livestream

import common.DisposableHandle

class ObserverDisposable(
    private val fragment: LiveStreamComposeFragment,
    private val observer: FragmentLifecycleObserver
) : DisposableHandle {

    override fun dispose() {
        fragment.lifecycle.removeObserver(observer)
    }
}
