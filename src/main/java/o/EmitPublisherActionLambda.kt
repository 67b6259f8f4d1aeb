/*
 * Emits the PUBLISHER_STOPPED signal on the coordinator's event flow when run.
 */
package o

import app.VideoCallCoordinator

class EmitPublisherActionLambda(private val manager: VideoCallCoordinator) {
    suspend fun run() = manager.eventFlow().emit(VideoCallCoordinator.Signal.PUBLISHER_STOPPED)
}
