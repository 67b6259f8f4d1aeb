/*
 * Handles incoming push messages and token refreshes. Each message's data map is copied into a
 * Bundle. A message without a json_content entry is sent as a legacy event. Otherwise the JSON is
 * parsed, and its notification type chooses which event class wraps the content, with unmatched
 * types sent as a generic event built from the whole bundle. A new token leads to a device status
 * document update.
 */
package o

import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import com.google.firebase.messaging.RemoteMessage
import com.prirero.android.models.DeviceStatus
import com.prirero.android.services.gcm.NotificationType
import com.prirero.android.services.gcm.content.DisplayMessageContent
import com.prirero.android.services.gcm.content.EventRemovalContent
import com.prirero.android.services.gcm.content.InAppNotificationContent
import com.prirero.android.services.gcm.content.LiveAppScriptContent
import com.prirero.android.services.gcm.content.NotificationContent

class MessagingService : BaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val data = remoteMessage.data
        // A message with no data entries is dropped, and no event of any kind is sent.
        if (data.isEmpty()) return

        // Every entry is copied as a string under its own key, so later lookups such as
        // json_content read from this bundle.
        val bundle = Bundle().apply {
            data.forEach {
                putString(it.key, it.value)
            }
        }

        val jsonContent = bundle.getString("json_content")
        if (jsonContent == null) {
            LegacyNotificationEvent(bundle).send()
        } else {
            // Each branch below casts the parsed content to the class for its type; content whose
            // class does not match its type would throw ClassCastException at the cast.
            val content: NotificationContent = NotificationEvent.parse(jsonContent)
            when (content.notificationType) {
                NotificationType.SHOW_MESSAGE -> {
                    val displayMessageContent = content as DisplayMessageContent
                    DisplayMessageEvent(displayMessageContent).send()
                }
                NotificationType.IN_APP -> {
                    val inAppNotificationContent = content as InAppNotificationContent
                    InAppNotificationEvent(inAppNotificationContent).send()
                }
                NotificationType.LIVE_APP -> {
                    val liveAppScriptContent = content as LiveAppScriptContent
                    LiveAppScriptEvent(liveAppScriptContent).send()
                }
                NotificationType.REMOVE_EVENT -> {
                    val eventRemovalContent = content as EventRemovalContent
                    EventRemovalEvent(eventRemovalContent).send()
                }
                else -> {
                    // Types without their own branch use the raw bundle rather than the parsed
                    // content.
                    GenericNotificationEvent(bundle).send()
                }
            }
        }
    }

    override fun onNewToken(token: String) {
        // The superclass runs first, then the device status document is updated before logging.
        super.onNewToken(token)
        DeviceStatus.updateDeviceStatusDocument()
        log("FCM token received")
    }

    /**
     * This override and the three below only delegate to the superclass and add no behavior.
     */
    override fun attachBaseContext(context: Context?) {
        super.attachBaseContext(context)
    }

    override fun getApplicationContext(): Context {
        return super.getApplicationContext()
    }

    override fun getBaseContext(): Context {
        return super.getBaseContext()
    }

    override fun getResources(): Resources {
        return super.getResources()
    }
}
