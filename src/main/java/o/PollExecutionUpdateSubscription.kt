/*
 * Stores each updated poll execution as the presenter's current one, then sends the poll to the
 * view with notify set to true.
 */
package o

import com.fasterxml.jackson.module.kotlin.convertValue
import com.prirero.android.ui.livestream.model.Poll

internal class PollExecutionUpdateSubscription(private val presenter: LiveStreamPresenter,
                                               key: String,
                                               notification: String
) : SignalManager.Subscription(key, notification) {

    override fun onSignalReceived(signal: Map<String, *>) {
        super.onSignalReceived(signal)

        val poll: Poll? = presenter.mapper.convertValue(signal)
        // A signal without an execution sets currentExecution to null.
        presenter.currentExecution.set(poll?.pollExecution)
        presenter.view?.updatePoll(poll, true)
    }
}
