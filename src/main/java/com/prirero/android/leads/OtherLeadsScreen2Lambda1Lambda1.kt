package com.prirero.android.leads

/**
 * Row selection callback for "Other leads".
 *
 * Forwards the selected lead id to the fragment's view-model.
 */
internal class OtherLeadsScreen2Lambda1Lambda1(
    private val fragment: LeadsListFragment,
) : Function1<String, Unit> {
    /**
     * The id is passed through unchanged; the view-model decides what selection means.
     */
    override fun invoke(it: String) { fragment.viewModel.onLeadSelected(it) }
}
