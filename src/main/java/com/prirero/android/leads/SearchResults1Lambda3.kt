package com.prirero.android.leads

import o.StatsEventTypes
import o.getMinDelayMsdd_sdk_android_release

/**
 * Content lambda for the search results list.
 *
 * Adds one item for each entry in [LeadsListUiState.searchResults], each rendered
 * by [SearchResults1Lambda3Lambda1].
 */
internal class SearchResults1Lambda3(
    private val screenState: LeadsListUiState,
    private val fragment: LeadsListFragment,
) : Function1<StatsEventTypes, Unit> {
    override fun invoke(types: StatsEventTypes) {
        // An empty result list adds no items, so no row is drawn.
        val size = screenState.searchResults.size
        val content = SearchResults1Lambda3Lambda1(screenState, fragment)
        // Own constant, distinct from those of both lead lists.
        val composableLambda = getMinDelayMsdd_sdk_android_release(-1047681372, true)
        composableLambda.BuiltInFictitiousFunctionClassFactory(content)
        // Key and content type are left at their defaults (mask 6).
        StatsEventTypes.native_onBookmarkMouseUpEvent(types, size, null, null, composableLambda, 6)
    }
}
