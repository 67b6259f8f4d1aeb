/*
 * Action that sets the holder's sorting to TimeAscending and the given Boolean state to false; the
 * newest chip remembers it as its click action.
 */
package o

import com.prirero.android.ui.livestream.state.QnASorting

internal class TimeAscendingSortAction(
    private val holder: QnAStateHolder,
    private val callback: MutableState<Boolean>,
) : (() -> Unit) {
    override fun invoke() {
        holder.sortingState.value = QnASorting.TimeAscending
        callback.value = false
    }
}
