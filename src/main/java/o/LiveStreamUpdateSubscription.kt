/*
 * Asks the attached view to refresh whenever the stream document changes: at once on an update
 * signal, and with a delay argument of 5000 after the connection is reestablished.
 */
package o

internal class LiveStreamUpdateSubscription(private val presenter: LiveStreamPresenter,
                                            key: String,
                                            notification: String
) : SignalManager.Subscription(key, notification) {

    override fun onSignalReceived(signal: Map<String, *>) {
        super.onSignalReceived(signal)
        presenter.view?.scheduleRefresh(0)
    }

    override fun onSignalReconnected() {
        super.onSignalReconnected()
        presenter.view?.scheduleRefresh(5000)
    }
}
