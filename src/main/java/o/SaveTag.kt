/*
 * Builds an EventTag from both arguments and inserts it into event storage.
 */
package o

import app.EventRepository as EventMapper

internal suspend fun EventMapper.saveTag(applicationId: String, event: String) {
    val tag = EventTag(applicationId, event)
    database.eventStorage().insert(tag)
}
