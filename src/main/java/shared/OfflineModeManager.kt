package shared

/** Whether the user chose to keep working offline (the connection lost prompt's "use offline" button). */
class OfflineModeManager {
    @Volatile
    var isOfflineMode: Boolean = false
        private set

    fun setOfflineMode(offline: Boolean) {
        isOfflineMode = offline
    }
}
