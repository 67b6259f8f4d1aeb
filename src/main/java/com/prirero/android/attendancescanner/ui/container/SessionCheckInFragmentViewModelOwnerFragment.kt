/*
 * Returns the Fragment given at construction on every call, creating nothing.
 */
package com.prirero.android.attendancescanner.ui.container

import androidx.fragment.app.Fragment

class SessionCheckInFragmentViewModelOwnerFragment(
	private val viewModelsFragment: Fragment
) : Function0<Fragment> {

	override fun invoke() = viewModelsFragment

}
