/*
 * Holds screen state: optional data and a private error, flags for loading, refreshing, syncing
 * and connectivity, and pending UI events.
 */
package o

data class UiState<T> private constructor(
        val data: T?,
        private val error: String?,
        val loading: Boolean,
        val refreshing: Boolean,
        val syncing: Boolean,
        val isOnline: Boolean,
        val shouldShowUserInitials: Boolean,
        val events: List<UiEvent>
    ) {
        /**
         * This public constructor always passes false for refreshing and syncing.
         * shouldShowUserInitials has no default, so every caller must supply it.
         */
        constructor(data: T? = null,
                    error: String? = null,
                    loading: Boolean = false,
                    isOnline: Boolean = true,
                    shouldShowUserInitials: Boolean,
                    events: List<UiEvent> = emptyList()
        ): this(data, error, loading, false, false, isOnline, shouldShowUserInitials, events)
    }
