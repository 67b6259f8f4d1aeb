/*
 * List item base carrying notification content of data type D.
 */
package o

import com.prirero.android.services.gcm.content.NotificationContent

abstract class NotificationItem<D : NotificationContent.NotificationData> protected constructor(val content: NotificationContent<D>) : ListItem() {
}
