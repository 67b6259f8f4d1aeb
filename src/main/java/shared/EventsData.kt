/*
 * Pairs event row entries with invitation categories; both lists default to empty.
 */
package shared

import com.prirero.android.eventlist.data.EventRowInfo
import com.prirero.android.models.InvitationResponse

data class EventsData(
        val eventsRowInfo: List<EventRowInfo> = ArrayList(),
        val categories: List<InvitationResponse.Category> = ArrayList()
)
