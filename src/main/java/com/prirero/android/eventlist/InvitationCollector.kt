/*
 * For every account list, reads the stored event ids once and then fetches each account's
 * invitation in turn. It emits one `EventRowsUpdate` holding all categories and the rows of
 * invitations whose events are not yet stored, or null for an empty list. It can also post an
 * install action for the single invitation of the single account when the screen was opened after
 * an activation.
 */
package com.prirero.android.eventlist

import com.prirero.android.domain.db.dto.DBAccount
import com.prirero.android.eventlist.data.EventListActionType
import com.prirero.android.eventlist.data.EventRowInfo
import com.prirero.android.models.InvitationResponse
import common.EventListAction
import app.EventListAdapter as EventRowMapper
import common.EventRowsUpdate
import androidx.room.withTransaction as runTransaction
import kotlinx.coroutines.flow.FlowCollector

/**
 * Turns the accounts into rows for their invitations, leaving out events that are already stored.
 */
internal class InvitationCollector(
    private val collector: FlowCollector<EventRowsUpdate?>,
    val model: EventListViewModel
): FlowCollector<List<DBAccount>> {

    override suspend fun emit(value: List<DBAccount>) {

        if (value.isEmpty()) {
            collector.emit(null)
        } else {
            val accountCount = value.size
            val repository = model.repository
            // Invitations are later keyed as "eid-pid", for example eid 12 and pid 3 give "12-3",
            // and dropped when a stored event's `appEIDPID` equals that key.
            val events = repository.database.runTransaction { repository.database.dao().getAllEvents() }
                .map { it.appEIDPID }

            val rows = ArrayList<EventRowInfo>()
            val categories = ArrayList<InvitationResponse.Category>()

            value.forEach { account ->
                val invitation = model.loadInvitation(account)
                invitation?.let {
                    // A single invitation right after an activation is installed directly.
                    if (model.fromActivation && accountCount == 1 && it.invitations.size == 1) {
                        // A null action code is posted as an empty string.
                        val actionCode = it.invitations.first().actcode ?: ""
                        model.actions.postValue(EventListAction(EventListActionType.INSTALL_INVITATION, actionCode))
                    }
                    // Categories are kept even when every invitation of the account is filtered
                    // out.
                    categories.addAll(it.categories)
                    rows.addAll(
                        it.invitations.filterNot { item ->
                            "${item.eid}-${item.pid}" in events
                        }.map { invitation ->
                            EventRowMapper.fromInvitation(invitation)
                        }
                    )
                }
            }


            collector.emit(EventRowsUpdate(rows, categories))
        }

    }

}
