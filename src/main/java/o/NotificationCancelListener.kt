/*
 * When an event becomes active, marks it active on the live app script notifier's handler. It then
 * cancels the system notification whose id is derived from this content's event and person ids.
 */
package o

import android.app.NotificationManager
import android.content.Context
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.helpers.NotificationHelper
import com.prirero.android.services.gcm.content.LiveAppScriptContent
import com.prirero.android.services.gcm.content.NotificationContent

class NotificationCancelListener(
    private var notificationHelper: NotificationHelper,
    private val content: NotificationContent<LiveAppScriptContent.LiveAppScriptsData>
) : EventActivation.EventActiveListener {

    override fun onEventActive(activeEvent: PrireRoEvent) {
        LiveAppScriptNotifier.handler
            .markActive(activeEvent)
        // contentHashCode over the two-element array gives the same integer for the same eventId
        // and personId pair. Cancel removes only a notification posted under exactly that id.
        val contentKey = arrayOf(content.eventId, content.personId).contentHashCode()
        (ContextProvider.context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancel(contentKey)
    }
}
