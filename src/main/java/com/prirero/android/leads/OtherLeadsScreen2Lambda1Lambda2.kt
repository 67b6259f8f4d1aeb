package com.prirero.android.leads

/**
 * Row click callback for "Other leads".
 *
 * Forwards the clicked lead id to the fragment's view-model.
 */
internal class OtherLeadsScreen2Lambda1Lambda2(
    private val fragment: LeadsListFragment,
) : Function1<String, Unit> {
    /**
     * The id is passed through unchanged; the view-model decides what a click means.
     */
    override fun invoke(it: String) { fragment.viewModel.onLeadClicked(it) }
}
