package o

import app.EventRepository as EventMapper

internal suspend fun EventMapper.eventQueryBlock(): Any? {
    // Delegates to clearAll on the event storage and returns its result unchanged.
    return database.eventStorage().clearAll()
}
