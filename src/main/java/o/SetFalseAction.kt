package o

import androidx.compose.runtime.MutableState

/**
 * Action that sets the given Boolean state to false on each call.
 */
class SetFalseAction(private val callback: MutableState<Boolean>) : (() -> Unit) {
    override fun invoke() {
        callback.value = false
    }
}
