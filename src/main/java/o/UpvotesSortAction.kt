/*
 * Action behind the upvotes chip: it sets sorting to Upvotes, then sets the given Boolean state
 * false.
 */
package o

import com.prirero.android.ui.livestream.state.QnASorting

internal class UpvotesSortAction(
    private val holder: QnAStateHolder,
    private val callback: MutableState<Boolean>,
) : (() -> Unit) {
    override fun invoke() {
        holder.sortingState.value = QnASorting.Upvotes
        callback.value = false
    }
}
