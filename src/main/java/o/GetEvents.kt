/*
 * Reads stored events and returns an empty list when readAll yields null.
 */
package o

import app.EventRepository as EventMapper

internal suspend fun EventMapper.getEvents(): List<Any?> {
    return database.eventStorage().readAll() ?: emptyList()
}
