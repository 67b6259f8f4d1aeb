/*
 * A cold flow: each `collect` subscribes to the account flow and feeds every account list through
 * an `InvitationCollector` bound to the model.
 */
package com.prirero.android.eventlist

import com.prirero.android.domain.db.dto.DBAccount
import common.EventRowsUpdate
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class InvitationFlow(
    private val source: Flow<List<DBAccount>>,
    private val model: EventListViewModel
): Flow<EventRowsUpdate?> {

    override suspend fun collect(collector: FlowCollector<EventRowsUpdate?>) {
        source.collect(InvitationCollector(collector, model))
    }

}
