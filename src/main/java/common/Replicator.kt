package common

/**
 * Pushes local changes to the server (flushreplications). The local document store that had
 * replications was removed from the app ("Couch removal"): no change waits here, so a flush has
 * nothing to send.
 */
class Replicator {
    fun flush(force: Boolean) {
        shared.Logger.log("[Couch removal] - flush replications: nothing to send")
    }

    /** Synchronizes the local changes with the server (a flush), then calls [onDone] if given. */
    fun synchronize(onDone: (() -> Unit)?, force: Boolean) {
        flush(force)
        onDone?.invoke()
    }
}
