package common

import app.EventRepository

/*
 * ServiceLocator members of the activation slice whose types are focus classes; they move into
 * the object when the focus cycle joins the build.
 */

private val eventRepositoryInstance: EventRepository by lazy {
    EventRepository(ServiceLocator.apiClient(), ServiceLocator.database())
}

/** The event repository: the selected event, its database rows and the event server's calls. */
fun ServiceLocator.eventRepository(): EventRepository = eventRepositoryInstance

fun ServiceLocator.getEventRepository(): EventRepository = eventRepositoryInstance

fun ServiceLocator.repository(): EventRepository = eventRepositoryInstance
