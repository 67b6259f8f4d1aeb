/*
 * A cold flow: each `collect` subscribes to the row flow and runs every list through a
 * `SelectedEventCollector` that reads the selection from the model.
 */
package com.prirero.android.eventlist

import com.prirero.android.eventlist.data.EventRowInfo
import common.EventRowsUpdate
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SelectedEventFlow(
    val source: Flow<List<EventRowInfo>>,
    private val model: EventListViewModel
): Flow<EventRowsUpdate?> {

    override suspend fun collect(collector: FlowCollector<EventRowsUpdate?>) {
        source.collect(SelectedEventCollector(collector, model))
    }

}
