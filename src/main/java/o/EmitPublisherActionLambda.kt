package o

class EmitPublisherActionLambda(private val manager: VideoCallManager) {
    /**
     * PUBLISHER_STOPPED is a Signal, also sent through the event flow.
     */
    suspend fun run() = manager.eventFlow().emit(VideoCallManager.Signal.PUBLISHER_STOPPED)
}
