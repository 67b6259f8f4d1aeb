package o

class EmitSessionEventLambda(private val manager: VideoCallManager) {
    /**
     * Emits CALL_CLOSED on the shared flow that also carries actions and signals.
     */
    suspend fun run() =
        manager.eventFlow().emit(VideoCallManager.Event.CALL_CLOSED)
}
