package o

import app.VideoCallCoordinator
import app.VideoCallSessionListener
import common.PrireRoApplication
import shared.logMessage

import com.opentok.android.Publisher
import com.opentok.android.PublisherKit
import com.opentok.android.Session
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Suspend block run once the session is connected: publishes the local stream
 * unless the call already has too many subscribers.
 */
internal class PublisherStartCoroutine(
    private val session: Session,
    private val tracker: VideoCallCoordinator,
    private val listener: VideoCallSessionListener
) {
    suspend fun run() {
        logMessage("onConnected: " + session.sessionId)

        val params = tracker.eventMapper.event
        val displayName = "${params.userFirstName} ${params.userLastName}"
        // The subscriber count below is read only after this one-second pause.
        delay(1000L)

        // With more than 50 subscribers, leave the session instead of publishing
        if ((tracker.subscribers.value as List<*>).size > 50) {
            // The limit is strict: 50 subscribers still publish, 51 leave. The full-session block
            // runs in its own coroutine, so the disconnect does not wait for it.
            tracker.scope.launch(tracker.dispatcher) {
                SessionFullCoroutine(tracker).run()
            }
            tracker.session!!.disconnect()
            return
        }

        // The listener is prepared before the publisher exists.
        listener.startVideoCall()

        // Create a new Publisher instance and publish the local audio-video stream
        val publisherInstance = Publisher.Builder(PrireRoApplication.instance)
            .name(displayName)
            .build()

        // Listener: microphone audio level changes
        publisherInstance.setAudioLevelListener(tracker.publisherAudioLevelListener)

        // Publish the stream to other participants
        session.publish(publisherInstance as PublisherKit)

        // Expose the new publisher to observers
        tracker.publisherState.emit(publisherInstance)
    }
}
