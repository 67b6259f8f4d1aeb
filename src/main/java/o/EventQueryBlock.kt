package o

import app.EventRepository as EventMapper

internal suspend fun EventMapper.eventQueryBlock(): Any? {
    // The query run inside the callers' transaction: the event the database marks active.
    return database.eventDao().getActiveEvent()
}
