package com.prirero.android.appreload.intents

import android.content.Intent
import com.prirero.android.appreload.BaseAppReloadReceiver

/**
 * The reload broadcast of an in-app notification: action "notification:" + its name, its data
 * under [BaseAppReloadReceiver.EXTRA_NOTIFICATION_DATA].
 */
class InAppNotificationIntent(
    appEventName: String?,
    notificationData: Map<String, Any?>?
) : Intent(BaseAppReloadReceiver.notificationAction(appEventName)) {
    init {
        putExtra(BaseAppReloadReceiver.EXTRA_NOTIFICATION_DATA, HashMap(notificationData ?: emptyMap()))
    }
}
