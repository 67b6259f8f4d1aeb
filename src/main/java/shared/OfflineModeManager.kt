package shared

/** Whether the user chose to keep working offline (the connection lost prompt's "use offline" button). */
class OfflineModeManager {
    @Volatile
    var isOfflineMode: Boolean = false
        private set

    fun setOfflineMode(offline: Boolean) {
        isOfflineMode = offline
    }

    /** A lost connection whose prompt could not be shown yet (the activity's state was saved); it shows on return. */
    @Volatile
    var isOfflinePending: Boolean = false
        private set

    fun setOfflinePending(pending: Boolean) {
        isOfflinePending = pending
    }
}
