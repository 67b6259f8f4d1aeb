package com.prirero.android.leads

import o.fold

/**
 * Hides the delete dialog of the "My leads" screen.
 */
internal class MyLeadsScreen3Lambda1(
    private val shouldShowDeleteDialog: fold<Boolean>,
) : Function0<Unit> {
    override fun invoke() {
        // Only sets the shared flag to false; hiding an already hidden dialog leaves it hidden.
        LeadsListFragment.setMyLeadsShouldShowDeleteDialog(shouldShowDeleteDialog, false)
    }
}
