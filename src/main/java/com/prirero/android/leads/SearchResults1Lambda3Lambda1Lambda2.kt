package com.prirero.android.leads

/**
 * Row click callback for search results.
 *
 * Forwards the clicked lead id to the fragment's view-model.
 */
internal class SearchResults1Lambda3Lambda1Lambda2(
    private val fragment: LeadsListFragment,
) : Function1<String, Unit> {
    /**
     * The id is passed through unchanged to the view-model.
     */
    override fun invoke(it: String) { fragment.viewModel.onLeadClicked(it) }
}
