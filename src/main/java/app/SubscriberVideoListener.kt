/*
 * Mirrors subscriber video enable and disable events into the coordinator's per-subscriber state;
 * the reason string and the data and warning callbacks are unused.
 */
package app

import com.opentok.android.SubscriberKit

internal class SubscriberVideoListener (private val tracker: VideoCallCoordinator) :
    SubscriberKit.VideoListener {
    
    override fun onVideoEnabled(subscriber: SubscriberKit, reason: String?) {
        // Unknown subscribers have no map entry and are skipped.
        tracker.subscriberStates[subscriber]?.setVideoActive(true)
    }

    override fun onVideoDisabled(subscriber: SubscriberKit, reason: String?) {
        tracker.subscriberStates[subscriber]?.setVideoActive(false)
    }

    override fun onVideoDataReceived(subscriber: SubscriberKit?) {}

    override fun onVideoDisableWarning(subscriber: SubscriberKit?) {}

    override fun onVideoDisableWarningLifted(subscriber: SubscriberKit?) {}
}
