/*
 * Holds the blocked-user screen's state and builds it through a saved-state factory, which reads
 * the author id from the screen's arguments and takes the event repository from the service
 * locator.
 */
package shared

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import app.EventRepository
import common.ServiceLocator

/** The blocked-user screen's state: the blocked author's pid (argument "ARGS_AUTHOR_ID") and the repository that unblocks. */
class BlockedUserViewModel(val userId: String?, val repository: EventRepository) : ViewModel() {

    class Factory(owner: SavedStateRegistryOwner, defaultArgs: Bundle?) :
        AbstractSavedStateViewModelFactory(owner, defaultArgs) {
        /**
         * The cast is unchecked: whatever model class is asked for, this factory returns a
         * BlockedUserViewModel.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T =
            BlockedUserViewModel(handle.get<String>("ARGS_AUTHOR_ID"), ServiceLocator.eventRepository()) as T
    }
}
