package com.prirero.android.leads

import o.fold

/**
 * Shows the delete dialog of the search results.
 */
internal class SearchResults1Lambda1Lambda1(
    private val shouldShowDeleteDialog: fold<Boolean>,
) : Function0<Unit> {
    override fun invoke() {
        // The only callback here that passes true, so it opens the dialog.
        LeadsListFragment.setSearchResultsShouldShowDeleteDialog(shouldShowDeleteDialog, true)
    }
}
