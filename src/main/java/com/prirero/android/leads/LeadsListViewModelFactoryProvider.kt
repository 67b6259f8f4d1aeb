/*
 * Resolves the ViewModel factory lazily by calling the owner producer on each invocation. It uses
 * that owner's default factory when the owner implements HasDefaultViewModelProviderFactory, and
 * otherwise falls back to the fragment's own default factory.
 */
package com.prirero.android.leads

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

class LeadsListViewModelFactoryProvider(
    private val ownerProducer: () -> Any?,
    private val fragment: Fragment,
) : Function0<ViewModelProvider.Factory> {

    override fun invoke(): ViewModelProvider.Factory {
        val owner: Any? = ownerProducer()
        var defaultViewModelProviderFactory: ViewModelProvider.Factory? = null
        // The safe cast yields null for a null owner or one that does not implement the interface,
        // which leads to the fallback.
        val hasDefaultViewModelProviderFactory = owner as? HasDefaultViewModelProviderFactory
        if (hasDefaultViewModelProviderFactory != null) {
            defaultViewModelProviderFactory = hasDefaultViewModelProviderFactory.defaultViewModelProviderFactory
        }
        return defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
    }
}
