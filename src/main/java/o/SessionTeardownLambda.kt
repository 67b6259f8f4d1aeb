/*
 * Tears down the current video session by detaching listeners, pausing and unsubscribing
 * subscribers, unpublishing the publisher and notifying the server, then clearing the
 * coordinator's session state.
 */
package o

import app.VideoCallCoordinator

class SessionTeardownLambda(private val manager: VideoCallCoordinator) {

    suspend fun run() {
        manager.sessionId = null

        // With no session, only the session id is cleared.
        val session = manager.session ?: return

        manager.activeSubscribers.clear()
        manager.subscriberListeners.clear()

        session.setSignalListener(null)
        session.setSessionListener(null)

        manager.subscribersState.value
            .forEach {
                it.onPause()
                it.setSubscriberListener(null)
                session.unsubscribe(it)
            }.let { manager.subscriberInfoState.value = mutableMapOf() }

        manager.publisherState.value?.run {
            onPause()
            session.unpublish(this)
        }

        if (!manager.conversationId.isNullOrEmpty()) {
            val params =
                mapOf("conversation_id" to (manager.conversationId ?: ""))
            // The subscriber list still holds its pre-teardown value here, because it is emptied
            // only at the end; an empty list stops the call, otherwise this user only leaves it.
            val route = if (manager.subscribersState.value.isEmpty()) {
                "chats/stop-video-call"
            } else {
                "chats/part-video-call"
            }
            manager.executor.executeAppScript(route, params)
        }

        manager.conversationId = null
        manager.session = null

        manager.subscribersState.emit(emptyList())
        manager.publisherState.emit(null)
    }

}
