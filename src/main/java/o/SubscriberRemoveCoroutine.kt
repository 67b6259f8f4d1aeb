/*
 * Removes the subscriber whose stream equals the departed stream. It drops the subscriber from the
 * info map, detaches its four listeners, unsubscribes it from the session and then removes it from
 * the subscribers list; if no subscriber matches, nothing changes.
 */
package o

import app.VideoCallCoordinator

import com.opentok.android.Session
import com.opentok.android.Stream
import com.opentok.android.Subscriber
import com.opentok.android.SubscriberKit
import kotlinx.coroutines.flow.update

/**
 * Suspend block that drops the subscriber of a stream that left the session.
 */
class SubscriberRemoveCoroutine(
    private val tracker: VideoCallCoordinator,
    private val stream: Stream,
    private val session: Session
) {
    suspend fun run() {
        var matchedSubscriber: Subscriber? = null

        // Only the first match is taken, and every item is cast to Subscriber, so any other
        // element type throws ClassCastException.
        for (item in tracker.subscribers.value as Iterable<*>) {
            val sub = item as Subscriber
            if (sub.stream == stream) {
                matchedSubscriber = sub
                break
            }
        }

        if (matchedSubscriber != null) {
            // Remove from the subscriber map
            tracker.subscriberInfoState.update { it - matchedSubscriber }

            // Clear all listeners
            matchedSubscriber.setSubscriberListener(null)
            matchedSubscriber.setAudioLevelListener(null)
            matchedSubscriber.setStreamListener(null)
            matchedSubscriber.setVideoListener(null)

            // Unsubscribe from the session
            session.unsubscribe(matchedSubscriber as SubscriberKit)

            // Remove from the subscribers list
            val state = tracker.subscribersState
            // The loop retries compareAndSet until no concurrent update slipped in between the
            // read and the write, so a parallel change to the list is not lost.
            while (true) {
                val oldValue = state.value
                if (state.compareAndSet(
                        oldValue,
                        oldValue - matchedSubscriber
                    )
                ) break
            }
        }
    }
}
