/*
 * Emits the SUBSCRIBER_LEFT action on the coordinator's event flow when run.
 */
package o

import app.VideoCallCoordinator

class EmitSubscriberActionLambda(private val manager: VideoCallCoordinator) {
    suspend fun run() = manager.eventFlow().emit(VideoCallCoordinator.Action.SUBSCRIBER_LEFT)
}
