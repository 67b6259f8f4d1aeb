/*
 * Converts the plain and the upvote-sorted question lists from a signal and passes both to the
 * view.
 */
package o

import com.fasterxml.jackson.module.kotlin.convertValue

class QuestionsSubscription(private val presenter: LiveStreamPresenter,
                            key: String,
                            notification: String
) : SignalManager.Subscription(key, notification) {

    override fun onSignalReceived(signal: Map<String, *>) {
        super.onSignalReceived(signal)
        val questions = signal["questions"] as? List<*>
        val sorted = signal["questionsSortedByUpvotes"] as? List<*>

        // If a signal carries neither list it is ignored; if it carries only one, the missing list
        // is sent as empty so the view always gets two lists.
        if (questions != null || sorted != null) {
            presenter.view?.let {
                val list = questions ?: emptyList<Any>()
                val listSorted = sorted ?: emptyList<Any>()
                it.updateQuestions(
                        presenter.mapper.convertValue(list), presenter.mapper.convertValue(listSorted))
            }
        }
    }
}
