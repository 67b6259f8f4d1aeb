package o

import android.os.Bundle

class AuthorViewModel(
    val eventMapper: EventSession = EventSessionProvider.current(),
    authServer: PresenterContext,
) : ViewModelBase() {

    /**
     * Null when the argument is absent; a non-String value throws ClassCastException.
     */
    val authorId: String? = authServer.values["ARGS_AUTHOR_ID"] as String?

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
            // Ignores key and modelClass; always builds AuthorViewModel.
            return AuthorViewModel(EventSessionProvider.current(), handle) as T
        }
    }
}
