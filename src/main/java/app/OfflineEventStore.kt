package app

import com.prirero.android.domain.db.PrireRoDao
import com.prirero.android.domain.db.dto.DBPendingAnalyticsEvents
import common.ServiceLocator

/**
 * Analytics events that could not be sent (no network), kept per event+person key
 * (appEIDPID) in the database's `analytics_events` table until an upload succeeds.
 */
class OfflineEventStore(private val dao: PrireRoDao = ServiceLocator.database().eventDao()) {

    /** Appends [event] to the events stored under [key]. */
    suspend fun storeEvent(key: String, event: Map<String, Any?>) {
        @Suppress("UNCHECKED_CAST")
        val added = getEvents(key) + (event.filterValues { it != null } as Map<String, Any>)
        dao.insertAnalyticsEvent(DBPendingAnalyticsEvents(key, added))
    }

    /** The events stored under [key], oldest first; empty when there are none. */
    suspend fun getEvents(key: String): List<Map<String, Any>> = dao.getRemovedTags(key)?.events ?: emptyList()

    suspend fun clearEvents(key: String) = dao.deleteAnalyticsEvents(key)
}
