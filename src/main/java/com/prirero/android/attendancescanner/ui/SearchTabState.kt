package com.prirero.android.attendancescanner.ui

import com.prirero.android.attendancescanner.metadata.MetadataParam

/** The search tab: the fields searched (shown as the hint), the result columns and the results. */
data class SearchTabState(
    val isSearching: Boolean = false,
    val searchableLabels: List<MetadataParam> = emptyList(),
    val searchLabels: List<MetadataParam> = emptyList(),
    val searchResults: List<ListPerson>? = null,
)
