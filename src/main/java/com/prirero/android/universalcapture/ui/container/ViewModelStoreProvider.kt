package com.prirero.android.universalcapture.ui.container

import shared.getLifecycleAppScripts
import shared.getLikesCount

/**
 * Supplies the view model store of the owner returned by the given provider.
 */
class ViewModelStoreProvider(private val provider: () -> getLikesCount) :
    Function0<getLifecycleAppScripts> {

    /**
     * The provider is called on every invoke, so the owner's store is not cached.
     */
    override fun invoke() = provider().viewModelStore
}
