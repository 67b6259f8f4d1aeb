package com.prirero.android.contentupdates

import com.prirero.android.domain.db.dto.DBContentUuids
import common.ServiceLocator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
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

    private var job: Job? = null
    private var lastPublished: DBContentUuids? = null

    /** Announces the event's new content uuids. */
    fun publish(contentUuids: DBContentUuids) {
        lastPublished = contentUuids
        updates.tryEmit(contentUuids)
    }

    /**
     * Announces the selected event's stored content uuids: after a sync ([afterSync]) as they are,
     * otherwise (the app coming to the foreground) only when they differ from the last announced.
     */
    fun start(afterSync: Boolean) {
        job?.cancel()
        val appEidPid = ServiceLocator.eventHolder().event?.appEIDPID ?: return
        job = ServiceLocator.appScope.launch(Dispatchers.IO) {
            val contentUuids = ServiceLocator.database().dao().getContentUuids(appEidPid) ?: return@launch
            if (afterSync || contentUuids != lastPublished) {
                publish(contentUuids)
            }
        }
    }

    /** Stops a start that is still reading. */
    fun stop() {
        job?.cancel()
        job = null
    }
}
