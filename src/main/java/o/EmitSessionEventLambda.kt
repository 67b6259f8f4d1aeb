/*
 * Emits the CALL_CLOSED event on the coordinator's event flow when run.
 */
package o

import app.VideoCallCoordinator

class EmitSessionEventLambda(private val manager: VideoCallCoordinator) {
    suspend fun run() =
        manager.eventFlow().emit(VideoCallCoordinator.Event.CALL_CLOSED)
}
