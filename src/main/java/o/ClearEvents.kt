/*
 * Calls deleteAll on the repository's event storage and returns its result.
 */
package o

import app.EventRepository as EventMapper

internal suspend fun EventMapper.clearEvents(): Any? {
    return database.eventStorage().deleteAll()
}
