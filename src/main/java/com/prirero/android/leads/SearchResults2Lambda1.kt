package com.prirero.android.leads

import o.fold

/**
 * Hides the delete dialog of the search results.
 */
internal class SearchResults2Lambda1(
    private val shouldShowDeleteDialog: fold<Boolean>,
) : Function0<Unit> {
    /**
     * Passing false closes the dialog; hiding it twice has no further effect.
     */
    override fun invoke() { LeadsListFragment.setSearchResultsShouldShowDeleteDialog(shouldShowDeleteDialog, false) }
}
