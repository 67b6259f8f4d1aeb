/*
 * A cold flow: each `collect` subscribes to `source` anew and passes its lists through
 * `EventRowsCollector`, so rows are built per collector.
 */
package com.prirero.android.eventlist

import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.eventlist.data.EventRowInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class EventRowsFlow(val source: Flow<List<PrireRoEvent>>): Flow<List<EventRowInfo>> {

    override suspend fun collect(collector: FlowCollector<List<EventRowInfo>>) {
        source.collect(EventRowsCollector(collector))
    }

}
