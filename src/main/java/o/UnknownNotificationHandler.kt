/*
 * Handles a notification of unknown type by tracing the bundle's text when it is processed.
 */
package o

import android.os.Bundle

class UnknownNotificationHandler private constructor(notificationBundle: Bundle, notification: String) :
    NotificationHandler() {

    private val notification: String

    /**
     * The bundle's toString() is taken once, at construction, and later trace calls reuse that
     * text.
     */
    constructor(bundle: Bundle) : this(bundle, bundle.toString()) {}

    override fun process() {
        trace("Unknown notification type. GCM data: $notification")
    }

    init {
        this.notification = notification
    }
}
