/*
 * Passes oldStatus and newStatus to the storage's updateEvent and returns its result.
 */
package o

import app.EventRepository as EventMapper

internal suspend fun EventMapper.findEventByIdsQuery(oldStatus: String, newStatus: String): Any? {
    return database.eventStorage().updateEvent(oldStatus, newStatus)
}
