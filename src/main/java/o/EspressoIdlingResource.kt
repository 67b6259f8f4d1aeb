package o

/**
 * Counts the UI work still running (the bottom bar's icon loads), so that a test can wait until
 * the screen is idle.
 */
class EspressoIdlingResource {

    var busyCount: Int = 0
        private set

    /** One piece of work is done. */
    fun freeResource() {
        if (busyCount > 0) busyCount--
    }
}
