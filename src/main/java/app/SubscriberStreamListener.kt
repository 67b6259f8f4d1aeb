/*
 * Forwards subscriber audio enable and disable events into the coordinator's per-subscriber state;
 * reconnect and disconnect events are ignored.
 */
package app

import com.opentok.android.SubscriberKit

internal class SubscriberStreamListener (private val tracker: VideoCallCoordinator) :
    SubscriberKit.StreamListener {
    
    override fun onAudioEnabled(subscriber: SubscriberKit) {
        super.onAudioEnabled(subscriber)
        // The safe call skips subscribers the coordinator has no state entry for, so events from
        // unknown subscribers are dropped.
        tracker.subscriberStates[subscriber]?.setAudioActive(true)
    }

    override fun onAudioDisabled(subscriber: SubscriberKit) {
        super.onAudioDisabled(subscriber)
        tracker.subscriberStates[subscriber]?.setAudioActive(false)
    }

    override fun onDisconnected(subscriber: SubscriberKit?) {}

    override fun onReconnected(subscriber: SubscriberKit?) {}
}
