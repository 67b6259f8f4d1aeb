/*
 * Click handler for one poll answer that edits the shared selectedIds list: with allowMultiple it
 * toggles this answer's id, otherwise the list ends up holding only this id.
 */
package o

import com.prirero.android.ui.livestream.model.PollAnswer

class PollAnswerSelectLambda(private val allowMultiple: Boolean, private val isLimitReached: Boolean, private val selectedIds: MutableList<String>, private val limit: StateHolder, private val answer: PollAnswer) : () -> Unit  {
    override fun invoke() {
        if (allowMultiple) {
            // toggle the answer; adding is allowed only below the answer limit
            if (!selectedIds.remove(answer.id) && !isLimitReached && selectedIds.size < limit.answerLimit) {
                selectedIds.add(answer.id)
            }
        } else {
            selectedIds.clear()
            selectedIds.add(answer.id)
        }
    }
}
