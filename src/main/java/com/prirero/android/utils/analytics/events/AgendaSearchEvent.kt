package com.prirero.android.utils.analytics.events

/**
 * Sent when the agenda is searched, with the query and the selected filter options as JSON.
 */
class AgendaSearchEvent(listId: String, query: String, filters: String?) :
    AgendaFiltersEvent("agenda_search_evt", listId, null, filters, query)
