/*
 * Carries two mutable pointer-change flags, and its companion counts CPU cores by listing the cpuN
 * directories under /sys/devices/system/cpu/ while StrictMode disk reads are briefly allowed.
 */
package o

import android.os.StrictMode
import java.io.File
import java.io.FilenameFilter
import java.util.regex.Pattern

/**
 * Holds the position-change and down-change flags of a pointer input change.
 */
@Deprecated(message = "Use PointerInputChange.isConsumed and PointerInputChange.consume() instead")
class PointerChangeFlags(@JvmField var positionChange: Boolean, @JvmField var downChange: Boolean) {

    private constructor() : this(false, false)

    companion object {
        /**
         * Counts the cpuN entries under /sys/devices/system/cpu/, returning at least 1.
         */
        @JvmStatic
        internal fun cpuCoreCount(): Int {
            // The previous thread policy is kept and restored below, and the restore is reached
            // because the try catches every Throwable.
            val oldPolicy = StrictMode.allowThreadDiskReads()
            val cores = try {
                val dir = File("/sys/devices/system/cpu/")
                val pattern = Pattern.compile("cpu[0-9]+")
                dir.listFiles(FilenameFilter { _, name -> pattern.matcher(name).matches() })
            } catch (ignored: Throwable) {
                null
            }
            StrictMode.setThreadPolicy(oldPolicy)
            // Names like cpufreq or cpuidle fail the whole-name pattern. A null listing counts as
            // 0, and max raises the result to at least 1.
            return Math.max(1, cores?.size ?: 0)
        }
    }
}
