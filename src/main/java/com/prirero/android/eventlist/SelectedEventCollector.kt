/*
 * Receives each row list built from stored events, removes the row of the currently selected
 * event, and forwards the rest as an update with no categories. It forwards null for an empty
 * list.
 */
package com.prirero.android.eventlist

import com.prirero.android.eventlist.data.EventRowInfo
import common.EventRowsUpdate
import kotlinx.coroutines.flow.FlowCollector

/**
 * Drops the row of the selected event from the rows it receives.
 */
internal class SelectedEventCollector(
    private val collector: FlowCollector<EventRowsUpdate?>,
    val model: EventListViewModel
): FlowCollector<List<EventRowInfo>> {

    override suspend fun emit(value: List<EventRowInfo>) {

        // The selection is re-read from the database on every emission, so a changed selection is
        // seen only when the event list re-emits.
        val currentEvent = model.loadSelectedEvent()
        val currentEventId = currentEvent?.appEIDPID

        // With no selection, `currentEventId` is null and every row is kept.
        val rows = if (value.isNotEmpty()) {
            val withoutSelectedEvent = value.filter {
                val eventId = it.event?.appEIDPID ?: ""
                eventId != currentEventId
            }
            // Categories stay empty on this side; they come only from invitations in `combine`.
            EventRowsUpdate(withoutSelectedEvent, emptyList())
        } else null

        collector.emit(rows)

    }

}
