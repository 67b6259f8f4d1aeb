/*
 * Sealed error cases a paginated list can fail with, each a singleton Throwable.
 */
package com.prirero.android.fragments.paginatedlist

sealed class PaginatedListError : Throwable() {
    object NoData : PaginatedListError()
    object NoResultsForFilters : PaginatedListError()
    object NoResultsForSearchQuery : PaginatedListError()
}
