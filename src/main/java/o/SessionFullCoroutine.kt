package o

import app.VideoCallCoordinator

/**
 * Suspend block run when the call has too many participants to publish: signals the video call
 * activity, which opens its "call is full" dialog.
 */
class SessionFullCoroutine(private val tracker: VideoCallCoordinator) {
    suspend fun run() {
        tracker.sessionSignal.postValue(null)
    }
}
