/*
 * Passes interaction signals for one stream to InteractionLogger along with the presenter's
 * attached view, converting the raw map with the presenter's mapper; after a reconnect it logs a
 * connection entry instead.
 */
package o

import com.fasterxml.jackson.module.kotlin.convertValue

internal class InteractionsSubscription(private val presenter: LiveStreamPresenter,
                                        key: String,
                                        notification: String
) : SignalManager.Subscription(key, notification) {

    override fun onSignalReceived(signal: Map<String, *>) {
        super.onSignalReceived(signal)
        // Once detach has cleared the view, signals are dropped and nothing is logged.
        presenter.view?.let {
            InteractionLogger.logInteraction(it,
                    interaction = presenter.mapper.convertValue(signal))
        }
    }

    override fun onSignalReconnected() {
        super.onSignalReconnected()
        presenter.view?.let {
            InteractionLogger.logInteraction(it, true, connection = 5000L)
        }
    }
}
