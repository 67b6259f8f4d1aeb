/*
 * Forwards each clicked pax id unchanged to the fragment's viewModel.onPaxClicked.
 */
package com.prirero.android.attendancescanner.ui.container

class SessionCheckInFragmentOnPaxClicked(
	private val fragment: SessionCheckInFragment
) : Function1<String, Unit> {

	override fun invoke(paxId: String) {
		fragment.viewModel.onPaxClicked(paxId)
	}

}
