package com.prirero.android.leads

import o.aa
import o.initRightContainer

/**
 * Composable row lambda for the search results.
 *
 * Reads the lead at the given index from [LeadsListUiState.searchResults] and delegates
 * to [LeadsListFragment.LeadRow]. Selection and clicks are forwarded to
 * [SearchResults1Lambda3Lambda1Lambda1] and [SearchResults1Lambda3Lambda1Lambda2], which call into the view-model.
 */
internal class SearchResults1Lambda3Lambda1(
    private val screenState: LeadsListUiState,
    private val fragment: LeadsListFragment,
) : Function4<initRightContainer, Int, aa, Int, Unit> {
    override fun invoke(container: initRightContainer, index: Int, composer: aa, changed: Int) {
        // Fills the index bits as in the other rows: 32 or 16 from the composer check.
        val flags = if ((changed and 0x70) == 0) changed or (if (composer.effectTypeIsVoIP(index)) 32 else 16) else changed
        if ((flags and 0x2d1) == 144 && composer.isLayoutRequested()) {
            composer.SubSequence()
            return
        }
        // The index must be below the size counted by the list content; a list that shrank since
        // then makes this read fail.
        val lead = screenState.searchResults[index] as Lead
        // Selection and initials come from state; 2097152 equals 0x200000, with no bits from the
        // caller.
        fragment.LeadRow(
            lead,
            screenState.isSelectionEnabled,
            index == 0,
            SearchResults1Lambda3Lambda1Lambda1(fragment),
            SearchResults1Lambda3Lambda1Lambda2(fragment),
            screenState.shouldShowUserInitials,
            composer,
            2097152,
            0,
        )
    }
}
