package com.prirero.android.universalcapture.ui.container

import androidx.fragment.app.Fragment

/**
 * Supplies the fragment that owns the view model.
 */
class ViewModelsFragmentProvider(private val fragment: Fragment) : Function0<Fragment> {

    /**
     * Returns the same fragment on every call and keeps a strong reference to it.
     */
    override fun invoke() = fragment
}
