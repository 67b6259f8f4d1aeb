package com.prirero.android.contentupdates

import com.prirero.android.domain.db.dto.DBContentUuids
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Tells open screens that the event's content changed: each new set of content uuids is emitted
 * on [contentUpdatesFlow] (the agenda reloads its views on it).
 */
class ContentUpdater {
    private val updates = MutableSharedFlow<DBContentUuids>(extraBufferCapacity = 1)

    val contentUpdatesFlow: Flow<DBContentUuids> = updates.asSharedFlow()

    /** Announces the event's new content uuids. */
    fun publish(contentUuids: DBContentUuids) {
        updates.tryEmit(contentUuids)
    }
}
