/*
 * Posts an in-app notification along two channels. It first emits a NotificationEvent on the bus
 * from ServiceLocator, then sends an InAppNotificationIntent through the local broadcast manager
 * using the application context.
 */
package com.prirero.android.functions

import common.ServiceLocator



import androidx.fragment.app.Fragment
import com.fasterxml.jackson.annotation.JsonProperty
import com.prirero.android.appreload.intents.InAppNotificationIntent
import common.PrireRoApplication as AppContextHolder
import androidx.localbroadcastmanager.content.LocalBroadcastManager as IntentBroadcaster
import shared.NotificationEvent

/**
 * Function for posting in-app notifications.
 */
class PostInAppNotificationFunction : UIPrireRoFunction() {

    class InAppNotificationParams {

        @field:JsonProperty("name")
        var name: String? = null
            private set

        @field:JsonProperty("data")
        var notificationData: LinkedHashMap<String, Any>? = null
            private set
    }

    override fun execute(fragment: Fragment) {
        // When parameter parsing yields null, the function returns before anything is posted.
        val params = getParameters(InAppNotificationParams::class.java) ?: return
        val name = params.name
        val notificationData = params.notificationData

        val notificationBus = ServiceLocator.inAppNotificationBus()
        // name!! throws if the "name" key was absent; missing data becomes an empty map for the
        // event, but the intent below receives the raw, possibly null map.
        notificationBus.events.tryEmit(NotificationEvent(name!!, notificationData ?: emptyMap()))

        IntentBroadcaster.getInstance(AppContextHolder.getContext()).sendBroadcast(InAppNotificationIntent(name, notificationData))
    }

    companion object {
        private const val TAG = "PostInAppNotificationFunction"
    }
}
