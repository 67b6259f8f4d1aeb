/*
 * Maps every list of stored events to rows with `EventRowMapper.fromEvent`, keeping their order,
 * and forwards the mapped list to the wrapped collector.
 */
package com.prirero.android.eventlist

import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.eventlist.data.EventRowInfo
import app.EventListAdapter as EventRowMapper
import kotlinx.coroutines.flow.FlowCollector

internal class EventRowsCollector(
    private val collector: FlowCollector<List<EventRowInfo>>): FlowCollector<List<PrireRoEvent>> {

    override suspend fun emit(value: List<PrireRoEvent>) {
        collector.emit(value.map { EventRowMapper.fromEvent(it) })
    }

}
