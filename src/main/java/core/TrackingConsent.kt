package core

import common.PrireRoApplication
import o.AnalyticsManager

/**
 * The analytics trackers' time to run: ComponentManager starts them each time the app comes to the
 * foreground (a user who opted out is still left out by AnalyticsManager), and at the end of its
 * teardown flushes and removes them (AnalyticsManager.flush).
 */
class TrackingConsent {

    /** Starts the trackers (Mixpanel) with the app's context. */
    fun start() {
        AnalyticsManager.getInstance().isEnabled(PrireRoApplication.instance)
    }

    /** Nothing to end before the teardown's flush, which stops and removes the trackers. */
    fun stop() {
    }
}
