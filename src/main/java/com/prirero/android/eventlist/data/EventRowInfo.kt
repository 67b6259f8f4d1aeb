/*
 * Models one row of the event list, either a section header or an event or invitation row, and
 * works out its display status and category. Equality and hashing both use one key string, so rows
 * that share a key collapse in hashed collections. resolveCategory turns the result of
 * eventTimeStatus into a lowercase key for the default categories, unless an invitation category
 * applies.
 */
package com.prirero.android.eventlist.data

import common.ServiceLocator



import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.eventlist.EventListViewModel.EventTimeStatus
import com.prirero.android.models.Invitation
import com.prirero.android.models.InvitationResponse
import com.prirero.android.ui.inflaters.rowinfo.RowInfo
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import kotlin.Pair as CategoryEntry

class EventRowInfo : RowInfo {
    @JvmField var title: String? = null
    @JvmField var subtitle: String? = null
    @JvmField var username: String? = null
    @JvmField var stageStatus: StageStatus? = null
    @JvmField var categoryKey: String? = null

    /**
     * The row's only identity: a header holds the status text it was built with, other rows hold
     * "title:uid", so two rows with the same title and uid are equal even if their types differ.
     */
    private var key: String
    @JvmField var type: Type
    @JvmField var startTime: DateTime? = null
    @JvmField var endTime: DateTime? = null
    @JvmField var itemName: String? = null
    @JvmField var searchText: String? = null
    @JvmField var timeZone: DateTimeZone? = null
    @JvmField var event: PrireRoEvent? = null
    @JvmField var invitation: Invitation? = null

    enum class Type {
        EVENT, INVITATION, HEADER
    }

    enum class StageStatus private constructor(private val label: String) {
        PRODUCTION("PRODUCTION"), TESTING("TESTING"), UNKNOWN("UNKNOWN");

        companion object {
            @JvmStatic
            fun fromLabel(text: String): StageStatus {
                // Matches case-insensitively, so "testing" gives TESTING; text with no match gives
                // UNKNOWN.
                for (stageStatus in values()) {
                    if (stageStatus.label.equals(text, ignoreCase = true)) {
                        return stageStatus
                    }
                }

                return UNKNOWN
            }
        }
    }

    constructor(key: String) {
        this.key = key
        type = Type.HEADER
    }

    constructor(
        eventType: Type,
        title: String,
        uid: String
    ) {
        type = eventType
        key = "$title:$uid"
    }

    override fun hashCode(): Int {
        return key.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EventRowInfo) return false
        return key == other.key
    }

    fun eventTimeStatus(): EventTimeStatus {
        if (type == Type.HEADER) {
            return EventTimeStatus.fromString(key)
        }

        // Checks run in priority order: selection (by reference) beats testing, which beats
        // unknown dates, then past, upcoming and current.
        if (event != null && selectedEvent() != null && this.event === selectedEvent()) {
            return EventTimeStatus.SELECTED
        }

        if (this.stageStatus != null && this.stageStatus == StageStatus.TESTING) {
            return EventTimeStatus.TESTING
        }

        // Compared by reference to the sentinel, so only that exact instance counts as unknown;
        // after this check both times must be non-null or the !! calls throw.
        if (this.startTime === PrireRoEvent.UNKNOWN_DATE_TIME || this.endTime === PrireRoEvent.UNKNOWN_DATE_TIME) {
            return EventTimeStatus.UNKNOWN
        }

        if (this.endTime!!.isBeforeNow) {
            return EventTimeStatus.PAST
        }

        // Example: start yesterday and end tomorrow means the end is not before now and the start
        // is not after now, so the row is CURRENT.
        return if (this.startTime!!.isAfterNow) EventTimeStatus.UPCOMING else EventTimeStatus.CURRENT
    }

    fun resolveCategory(
        defaultCategories: LinkedHashMap<String, InvitationResponse.Category>,
        invitationCategories: LinkedHashMap<String,
                CategoryEntry<InvitationResponse.Category, EventRowInfo>>
    ): InvitationResponse.Category? {
        // Here the selected event is matched by eid, not by reference, so a different instance
        // with the same eid also takes the default category for its status.
        if (selectedEvent() != null && event != null && event!!.eid.equals(
            selectedEvent()!!.eid)
        ) {
            // Keys are lowercase status names, so PAST looks up "past"; a missing key returns
            // null.
            return defaultCategories[eventTimeStatus().name.toLowerCase()]
        }

        val categoryKey = this.categoryKey
        val category: InvitationResponse.Category?
        if (categoryKey == null) {
            category = defaultCategories[eventTimeStatus().name.toLowerCase()]
        } else if (invitationCategories[categoryKey] != null) {
            category = invitationCategories[categoryKey]!!.first
        } else {
            category = defaultCategories[eventTimeStatus().name.toLowerCase()]
        }

        return category
    }

    /** The event selected in the list (the repository's active event), or null. */
    private fun selectedEvent(): PrireRoEvent? =
        ServiceLocator.repository().let { if (it.isEventSelected) it.selectedEvent else null }

    companion object {
        private const val serialVersionUID = -4495443267116930104L
    }
}
