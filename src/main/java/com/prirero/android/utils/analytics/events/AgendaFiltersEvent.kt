/*
 * Analytics event carrying an AgendaFilterProperty keyed by list id, with the optional applied
 * flag, filters and query copied in only when they are provided.
 */
package com.prirero.android.utils.analytics.events

import shared.AgendaFilterProperty

open class AgendaFiltersEvent(agendaFilterEventName: String,
                         private val listId: String,
                         private val hasBeenApplied: Boolean? = null,
                         private val filters: String? = null,
                         private val query: String? = null)
    : Event(agendaFilterEventName), AnalyticEvent {

    init {
        initProperty()
    }

    private fun initProperty() {
        val data = AgendaFilterProperty(listId)
        super.setProperty(data)
        // A null constructor argument leaves the matching property field untouched.
        hasBeenApplied?.also { data.hasBeenApplied = hasBeenApplied }
        filters?.also { data.filters = filters }
        query?.also { data.query = query }
    }
}
