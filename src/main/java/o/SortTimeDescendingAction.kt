/*
 * Action that switches the holder's Q&A sorting to TimeDescending, then sets the given Boolean
 * state false.
 */
package o

import com.prirero.android.ui.livestream.state.QnASorting

class SortTimeDescendingAction(
    private val holder: QnAStateHolder,
    private val callback: MutableState<Boolean>,
) : (() -> Unit) {
    override fun invoke() {
        holder.sortingState.value = QnASorting.TimeDescending
        callback.value = false
    }
}
