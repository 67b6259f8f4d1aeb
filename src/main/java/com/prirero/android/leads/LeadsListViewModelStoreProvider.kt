/*
 * Returns the viewModelStore of whatever the owner producer yields on each call; an owner that is
 * not a ViewModelStoreOwner fails the cast.
 */
package com.prirero.android.leads

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class LeadsListViewModelStoreProvider(
    private val ownerProducer: () -> Any?,
) : Function0<ViewModelStore> {

    override fun invoke(): ViewModelStore {
        val owner = ownerProducer() as ViewModelStoreOwner
        return owner.viewModelStore
    }
}
