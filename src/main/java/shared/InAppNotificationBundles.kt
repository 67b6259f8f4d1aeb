/*
 * Packs an in-app notification's content, style, action and duration into one Bundle under fixed
 * keys, which the receiving side must read by the same names.
 */
package shared

import android.os.Bundle
import androidx.core.os.bundleOf
import com.prirero.android.notification.inapp.InAppAction
import com.prirero.android.notification.inapp.data.InAppNotificationContent
import com.prirero.android.notification.inapp.data.InAppNotificationStyle

/** The extras of the broadcast that shows an in-app notification. */
object InAppNotificationBundles {
    @JvmStatic
    fun createBundle(
        content: InAppNotificationContent,
        style: InAppNotificationStyle,
        action: InAppAction,
        duration: Int
    ): Bundle = bundleOf(
        "data" to content,
        "notification_style" to style,
        "notification_action" to action,
        "notification_duration" to duration
    )
}
