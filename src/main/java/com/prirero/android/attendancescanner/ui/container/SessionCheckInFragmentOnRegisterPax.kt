/*
 * Forwards a pax id and CheckInButtonType to the fragment's viewModel.onCheckInParticipant without
 * any checks.
 */
package com.prirero.android.attendancescanner.ui.container

import com.prirero.android.attendancescanner.ui.CheckInButtonType

class SessionCheckInFragmentOnRegisterPax(
	private val fragment: SessionCheckInFragment
) :
	Function2<String, CheckInButtonType, Unit> {

	/**
	 * Argument order is kept: paxId first, then buttonType.
	 */
	override fun invoke(paxId: String, buttonType: CheckInButtonType) {
		fragment.viewModel.onCheckInParticipant(paxId, buttonType)
	}

}
