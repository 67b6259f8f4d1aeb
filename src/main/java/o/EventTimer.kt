package o

import android.os.SystemClock

/** Named stopwatches of the timed analytics events: [start] marks a key, [elapsed] reads its age. */
object EventTimer {
    private val starts = HashMap<String, Long>()

    @JvmStatic
    @Synchronized
    fun start(key: String) {
        starts[key] = SystemClock.elapsedRealtime()
    }

    /** Milliseconds since [start] was called for [key] (the key is then forgotten); 0 if never started. */
    @JvmStatic
    @Synchronized
    fun elapsed(key: String): Long {
        val start = starts.remove(key) ?: return 0L
        return SystemClock.elapsedRealtime() - start
    }
}
