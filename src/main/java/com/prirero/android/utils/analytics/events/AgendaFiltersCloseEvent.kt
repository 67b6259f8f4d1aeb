package com.prirero.android.utils.analytics.events

/**
 * Sent when the agenda's filters screen is left, with whether the filters were applied and, if
 * so, the selected options as JSON.
 */
class AgendaFiltersCloseEvent(listId: String, hasBeenApplied: Boolean, filters: String?) :
    AgendaFiltersEvent("agenda_filters_close_evt", listId, hasBeenApplied, filters)
