/*
 * Holds the author id from saved state and the current event session, and supplies a saved-state
 * factory that builds it from its SavedStateHandle.
 */
package o

import android.os.Bundle
import androidx.lifecycle.ViewModel as ViewModelBase
import androidx.lifecycle.SavedStateHandle as PresenterContext
import androidx.lifecycle.AbstractSavedStateViewModelFactory as PresenterFactoryBase
import androidx.savedstate.SavedStateRegistryOwner as StateOwner

class AuthorViewModel(
    val eventMapper: EventSession = EventSessionProvider.current(),
    authServer: PresenterContext,
) : ViewModelBase() {

    /**
     * Null when the handle has no ARGS_AUTHOR_ID entry; read once at construction.
     */
    val authorId: String? = authServer.get<String>("ARGS_AUTHOR_ID")

    class Factory(performanceDump: StateOwner, initialState: Bundle?) :
        PresenterFactoryBase(
            performanceDump,
            initialState
        ) {

        override fun <T : ViewModelBase> create(
            key: String,
            modelClass: Class<T>,
            handle: PresenterContext,
        ): T {
            // Builds an AuthorViewModel whatever modelClass is requested and casts it to T.
            return AuthorViewModel(EventSessionProvider.current(), handle) as T
        }
    }
}
