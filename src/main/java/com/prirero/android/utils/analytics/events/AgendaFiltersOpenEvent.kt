package com.prirero.android.utils.analytics.events

/**
 * Sent when the agenda's filters screen is opened.
 */
class AgendaFiltersOpenEvent(listId: String) : AgendaFiltersEvent("agenda_filters_open_evt", listId)
