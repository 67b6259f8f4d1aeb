package com.prirero.android.eventlist

import com.prirero.android.domain.db.dto.DBAccount
import androidx.room.withTransaction as runTransaction

/**
 * Removes the account, then deletes the stored events of the invitations the account
 * currently has.
 */
suspend fun removeAccountClicked(
    model: EventListViewModel,
    dbAccount: DBAccount
) {
    // The account is removed before its invitation is loaded, so the lookup below uses the
    // DBAccount passed in, not the stored one.
    model.repository.removeAccount(dbAccount)

    // If loading fails or there are no invitations, nothing else is deleted.
    val invitation = model.loadInvitation(dbAccount) ?: return
    val invitations = invitation.invitations ?: return

    invitations.forEach {
        // Each delete runs in its own transaction, so a failure partway leaves the earlier
        // deletions in place.
        val eventId = "${it.eid}-${it.pid}"
        model.repository.database.runTransaction {
            model.repository.database.eventDao().deleteEventById(eventId)
        }
    }
}
