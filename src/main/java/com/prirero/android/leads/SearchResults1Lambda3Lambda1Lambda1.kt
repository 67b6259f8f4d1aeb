package com.prirero.android.leads

/**
 * Row selection callback for search results.
 *
 * Forwards the selected lead id to the fragment's view-model.
 */
internal class SearchResults1Lambda3Lambda1Lambda1(
    private val fragment: LeadsListFragment,
) : Function1<String, Unit> {
    /**
     * The id is passed through unchanged to the view-model.
     */
    override fun invoke(it: String) { fragment.viewModel.onLeadSelected(it) }
}
