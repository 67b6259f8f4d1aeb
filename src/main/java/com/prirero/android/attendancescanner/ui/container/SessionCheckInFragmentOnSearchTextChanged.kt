/*
 * Sends every search text, empty included, straight to the fragment's
 * viewModel.onSearchTextChanged.
 */
package com.prirero.android.attendancescanner.ui.container

class SessionCheckInFragmentOnSearchTextChanged(
	private val fragment: SessionCheckInFragment
) : Function1<String, Unit> {

	override fun invoke(text: String) {
		fragment.viewModel.onSearchTextChanged(text)
	}

}
