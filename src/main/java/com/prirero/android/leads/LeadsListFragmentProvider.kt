/*
 * Supplies a fixed fragment on demand, returning the same instance each call.
 */
package com.prirero.android.leads

import androidx.fragment.app.Fragment

class LeadsListFragmentProvider(private val fragment: Fragment) : Function0<Fragment> {
    override fun invoke(): Fragment =
        fragment
}
