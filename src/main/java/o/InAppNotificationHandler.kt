/*
 * Turns an in-app notification push into a broadcast: process copies the content's notification
 * name and payload into an InAppNotificationIntent and sends it through the shared intent
 * dispatcher.
 */
package o

import common.ServiceLocator



import com.prirero.android.appreload.intents.InAppNotificationIntent
import com.prirero.android.services.gcm.content.InAppNotificationContent

class InAppNotificationHandler(notificationContent: InAppNotificationContent) : ContentNotificationHandler<InAppNotificationContent.InAppNotificationData>(notificationContent) {

    override fun process() {
        val data = content.data
        val intent = InAppNotificationIntent(
                appEventName = data.notificationName,
                notificationData = data.notificationData as HashMap<String, Any?>)

        ServiceLocator.intentDispatcher().sendBroadcast(intent)
    }

}
