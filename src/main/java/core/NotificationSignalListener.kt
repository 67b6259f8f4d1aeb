/*
 * Shows an in-app notification whenever a received signal carries a map under notificationPayload,
 * after the base listener's handling; other signals cause nothing more.
 */
package core

class NotificationSignalListener internal constructor(listenerId: String, signalType: String) : SignalSocketClient.SignalListener(listenerId, signalType) {

    override fun onSignalReceived(signal: Map<String, Any?>) {
        super.onSignalReceived(signal)
        val rawPushPayload = signal["notificationPayload"] as? Map<String, Any?>
        rawPushPayload?.also {
            InAppNotifications.Companion.show(it)
        }
    }

}
