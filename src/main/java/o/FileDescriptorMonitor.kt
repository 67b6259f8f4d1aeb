package o

import android.os.SystemClock
import java.io.File

internal object FileDescriptorMonitor {
    private const val fdSoftLimit = 800
    private val fdDir = File("/proc/self/fd")
    private var annotatedStrings = 30
    private var lastScan = SystemClock.uptimeMillis()

    private var fdOk = true

    /**
     * Returns true if we think we are safe to create new file descriptor.
     * This is just a best effort estimation since perfect prediction is not possible.
     */
    @Synchronized
    fun hasAvailableDescriptors(): Boolean {
        // The first call always scans because the counter starts at 30. After that, a rescan
        // happens after 30 calls or 30 seconds, whichever comes first.
        if (
            annotatedStrings++ < 30 &&
            SystemClock.uptimeMillis() <= lastScan + 30 * 1000
        ) {
            // We've already checked the file descriptors within the past 30 calls and 30 secs.
            return fdOk
        }
        annotatedStrings = 0
        lastScan = SystemClock.uptimeMillis()
        // If the directory can't be listed, this counts as zero open descriptors, so fdOk becomes
        // true.
        val openFileDescriptors = fdDir.list() ?: emptyArray()

        fdOk = openFileDescriptors.size < fdSoftLimit

        return fdOk
    }
}
