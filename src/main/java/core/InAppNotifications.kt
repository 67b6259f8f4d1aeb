package core

import common.ServiceLocator
import shared.NotificationEvent

/**
 * In-app notifications that arrive over the signal socket ([NotificationSignalListener]): the
 * payload goes on the app's in-app notification bus, like a posted in-app notification.
 */
class InAppNotifications {
    companion object {
        private const val NAME = "showInAppNotification"

        @JvmStatic
        fun show(payload: Map<String, Any?>) {
            val data = payload.filterValues { it != null }.mapValues { it.value!! }
            ServiceLocator.inAppNotificationBus().events.tryEmit(NotificationEvent(NAME, data))
        }
    }
}
