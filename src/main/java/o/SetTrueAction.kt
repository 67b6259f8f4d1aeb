package o

import androidx.compose.runtime.MutableState

/**
 * Action that sets the given Boolean state to true on each call.
 */
class SetTrueAction(private val callback: MutableState<Boolean>) : (() -> Unit) {
    override fun invoke() {
        callback.value = true
    }
}
