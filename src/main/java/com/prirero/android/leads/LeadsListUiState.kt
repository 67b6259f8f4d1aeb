/*
 * Immutable snapshot of the leads list screen. Every field except title has a default, so a state
 * can be built from a title alone, with empty results and events.
 */
package com.prirero.android.leads

data class LeadsListUiState(
    val refreshing: Boolean = false,
    val loading: Boolean = false,
    val title: String,
    val isSelectionEnabled: Boolean = false,
    val myLeadsTotal: Int = 0,
    val otherLeadsTotal: Int = 0,
    val isInSearchMode: Boolean = false,
    val searchTerm: String? = null,
    val searchResults: List<Lead> = emptyList(),
    val showDeleteBlock: Boolean = false,
    val shouldShowUserInitials: Boolean = false,
    val events: List<LeadsListEvent> = emptyList(),
)
