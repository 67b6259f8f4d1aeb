package o

class EmitSubscriberActionLambda(private val manager: VideoCallManager) {
    /**
     * SUBSCRIBER_LEFT is an Action but goes through the same event flow.
     */
    suspend fun run() = manager.eventFlow().emit(VideoCallManager.Action.SUBSCRIBER_LEFT)
}
