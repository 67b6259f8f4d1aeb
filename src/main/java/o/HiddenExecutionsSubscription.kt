/*
 * Hides the poll executions listed in a signal, but only while the presenter holds a current
 * execution; runCatching swallows any exception thrown while reading the signal or updating the
 * view.
 */
package o

internal class HiddenExecutionsSubscription(private val presenter: LiveStreamPresenter,
                                            key: String,
                                            notification: String
) : SignalManager.Subscription(key, notification) {

    override fun onSignalReceived(signal: Map<String, *>) {
        super.onSignalReceived(signal)

        runCatching {
            if (presenter.currentExecution.get() == null) {
                return
            }

            val ids: List<*> = signal["hiddenExecutionsIds"] as? List<*> ?: return
            presenter.view?.hideExecutions(ids)
        }
    }
}
