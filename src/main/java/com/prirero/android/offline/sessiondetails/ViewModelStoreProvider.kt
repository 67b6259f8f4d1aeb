/*
 * Supplies a ViewModelStore by asking ownerProvider for the owner again on every call instead of
 * keeping one.
 */
package com.prirero.android.offline.sessiondetails

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider(
        private val ownerProvider: () -> ViewModelStoreOwner
) : () -> ViewModelStore {
    override fun invoke() = ownerProvider().viewModelStore
}
