package com.prirero.android.utils.analytics.events

/**
 * Sent when all of the agenda's filters are cleared.
 */
class AgendaFiltersClearEvent(listId: String) : AgendaFiltersEvent("agenda_filters_clear_evt", listId)
