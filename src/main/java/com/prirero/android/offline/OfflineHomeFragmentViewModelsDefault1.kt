/*
 * Returns the fragment it was constructed with on each invocation.
 */
package com.prirero.android.offline

import androidx.fragment.app.Fragment

class OfflineHomeFragmentViewModelsDefault1(
  private val fragment: Fragment
) : Function0<Fragment> {
  override fun invoke(): Fragment = fragment
}
