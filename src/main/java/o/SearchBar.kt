/*
 * Keeps a search bar's Visible/Hidden value in Compose snapshot state, which only hide can change;
 * rememberState keeps one State per composition, so later initial values are ignored.
 */
package o

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue

/** Whether a screen's search bar is shown. */
object SearchBar {
    enum class Value { Visible, Hidden }

    val Hidden = Value.Hidden
    val Visible = Value.Visible

    class State(initial: Value) {
        var value by mutableStateOf(initial)
            private set

        suspend fun hide() {
            value = Hidden
        }
    }

    @Composable
    fun rememberState(initial: Value): State = remember { State(initial) }
}
