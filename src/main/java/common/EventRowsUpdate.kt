package common

import com.prirero.android.eventlist.data.EventRowInfo
import com.prirero.android.models.InvitationResponse

/** The event list's rows (stored events, then invitations) and the categories they fall in. */
data class EventRowsUpdate(
    val rows: List<EventRowInfo>,
    val categories: List<InvitationResponse.Category>
)
