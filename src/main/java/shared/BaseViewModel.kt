package shared

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

/**
 * View model of a nav screen: keeps the screen's saved state, whose "nav_doc" argument is the
 * screen's nav doc.
 */
abstract class BaseViewModel<T>(protected val savedStateHandle: SavedStateHandle) : ViewModel() {
    val navDoc: T? get() = savedStateHandle.get<T>("nav_doc")
}
