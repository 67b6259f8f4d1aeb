/*
 * Returns the hosting activity's ViewModelStore, so fragments share view models that outlive any
 * single fragment.
 */
package com.prirero.android.fragments.sync

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProducer(
    private val fragment: Fragment
): () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
