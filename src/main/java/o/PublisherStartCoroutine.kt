package o

import app.VideoCallCoordinator

import com.opentok.android.Publisher
import com.opentok.android.PublisherKit
import com.opentok.android.Session
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Suspend block run once the session is connected: publishes the local stream
 * unless the call already has too many subscribers.
 */
class PublisherStartCoroutine(
    private val session: Session,
    private val tracker: VideoCallCoordinator,
    private val listener: VideoCallCoordinator.SessionEventListener
) {
    suspend fun run() {
        MessageLog.log("onConnected: " + session.sessionId)

        val params = VideoCallCoordinator.eventMapper(tracker).event
        val displayName = "${params.userFirstName} ${params.userLastName}"
        // The subscriber count below is read only after this one-second pause.
        delay(1000L)

        // With more than 50 subscribers, leave the session instead of publishing
        if ((VideoCallCoordinator.subscribers(tracker).value as List<*>).size > 50) {
            // The limit is strict: 50 subscribers still publish, 51 leave. The full-session block
            // runs in its own coroutine, so the disconnect does not wait for it.
            tracker.scope.launch(tracker.dispatcher) {
                SessionFullCoroutine(tracker).run()
            }
            VideoCallCoordinator.session(tracker).disconnect()
            return
        }

        // The listener is prepared before the publisher exists.
        VideoCallCoordinator.SessionEventListener.prepareToPublish(listener)

        // Create a new Publisher instance and publish the local audio-video stream
        val publisherInstance = Publisher.Builder(ContextHolder.appContext())
            .name(displayName)
            .build()

        // Listener: microphone audio level changes
        publisherInstance.setAudioLevelListener(VideoCallCoordinator.audioLevelListener(tracker))

        // Publish the stream to other participants
        session.publish(publisherInstance as PublisherKit)

        // Expose the new publisher to observers
        VideoCallCoordinator.publisherFlow(tracker).emit(publisherInstance)
    }
}
