/*
 * Re-queues push-token registration for stored events that still have a pending entry. All events
 * are loaded inside one database transaction, and each event whose eid appears among the pending
 * values is handed to PushTokenManager.registerEvent.
 */
package o

import com.prirero.android.domain.data.model.PrireRoEvent
import o.PushTokenManager.prefs
import androidx.room.withTransaction
import app.loadEvents
import common.ServiceLocator as SdkHolder

class PendingEventsResender {

    suspend fun resend() {
        // A null result from the pending store becomes an empty map, so no event matches.
        val keysAndValues: Map<String, *> = prefs.pending.all ?: HashMap<String, Any?>()
        val repository = SdkHolder.eventRepository()
        val events: List<PrireRoEvent> = repository.database.withTransaction { repository.loadEvents() }
        val missingTokenEvents = events.filter { keysAndValues.containsValue(it.eid) }
        missingTokenEvents.forEach(PushTokenManager::registerEvent)
    }
}
