package com.prirero.android.adapters.listviews

/**
 * Told by a list adapter when a search or filter pass is done, with what the pass left visible.
 */
interface FilteringFinishedListener {
    enum class FilterResult {
        /** Some rows are left. */
        SOME_MATCH,

        /** The selected filters left no row. */
        NOTHING_MATCH_FILTERS,

        /** The search term left no row. */
        NOTHING_MATCH_SEARCH,
    }

    fun onFilteringFinished(filterResult: FilterResult)
}
