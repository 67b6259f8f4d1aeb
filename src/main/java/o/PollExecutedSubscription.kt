/*
 * Handles a newly executed poll. It converts the signal, points the presenter's results
 * subscription at the execution's id according to its type, and always passes the poll to the view
 * as a notified update. It does not change currentExecution.
 */
package o

import com.fasterxml.jackson.module.kotlin.convertValue
import com.prirero.android.ui.livestream.model.Poll
import com.prirero.android.ui.livestream.model.Type

internal class PollExecutedSubscription(private val presenter: LiveStreamPresenter,
                                        key: String,
                                        notification: String) : SignalManager.Subscription(key, notification) {

    override fun onSignalReceived(signal: Map<String, *>) {
        super.onSignalReceived(signal)

        val poll: Poll? = presenter.mapper.convertValue(signal)
        val id = poll?.pollExecution?.id
        if (id != null) {
            // A missing id skips resubscribing, but the poll, possibly null, still goes to the
            // view.
            when (poll?.pollExecution?.type) {
                Type.WORD_CLOUD -> presenter.subscribeWordCloud(id)
                Type.MULTIPLE_CHOICE -> presenter.subscribePollResults(id)
            }
        }
        presenter.view?.updatePoll(poll, true)
    }

    override fun onSignalReconnected() {
        super.onSignalReconnected()
        // After a reconnect the view schedules a poll refresh rather than rebuilding state from
        // the signal.
        presenter.view?.schedulePollRefresh(5000)
    }
}
