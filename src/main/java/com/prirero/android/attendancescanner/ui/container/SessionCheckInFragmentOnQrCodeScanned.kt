/*
 * Passes each scanned code string as is to the fragment's viewModel.onQRScanned.
 */
package com.prirero.android.attendancescanner.ui.container

class SessionCheckInFragmentOnQrCodeScanned(
	private val fragment: SessionCheckInFragment
) : Function1<String, Unit> {
	override fun invoke(code: String) {
		fragment.viewModel.onQRScanned(code)
	}

}
