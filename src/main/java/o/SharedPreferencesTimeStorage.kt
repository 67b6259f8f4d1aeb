/*
 * Stores a current time, an elapsed time and an offset as longs in SharedPreferences under fixed
 * keys, so the values outlive the process. Each getter returns 0 when its key is absent, so a
 * stored zero cannot be told apart from a missing value. Setters use apply(), which updates the
 * in-memory copy at once and writes to disk in the background. The nested WidgetGroup is a
 * separate plain holder of widgets, counters and flags for one group of linked ConstraintWidgets.
 */
package o

import android.content.SharedPreferences
import androidx.constraintlayout.core.widgets.ConstraintWidget

class SharedPreferencesTimeStorage(
    private val preferences: SharedPreferences
) : TimeStorage {
    override fun currentTime(): Long = preferences.getLong(
        CACHE_CURRENT_TIME_KEY, 0
    )

    /**
     * Each setter opens its own editor, so setting all three values makes three separate writes.
     */
    override fun setCurrentTime(currentTime: Long) = preferences.edit().putLong(
        CACHE_CURRENT_TIME_KEY, currentTime
    ).apply()

    override fun elapsedTime(): Long = preferences.getLong(
        CACHE_ELAPSED_TIME_KEY, 0
    )

    override fun setElapsedTime(elapsedTime: Long) = preferences.edit().putLong(
        CACHE_ELAPSED_TIME_KEY, elapsedTime
    ).apply()

    override fun offset(): Long = preferences.getLong(
        CACHE_OFFSET_KEY, 0
    )

    override fun setOffset(offset: Long) = preferences.edit().putLong(
        CACHE_OFFSET_KEY, offset
    ).apply()

    /**
     * clear() removes every entry in this preferences file, not only the three keys used here.
     */
    override fun clear() = preferences.edit().clear().apply()

    /** Widgets, counters and flags collected for one group of linked widgets. */
    class WidgetGroup private constructor() {
        @JvmField var resolved: Boolean = false
        @JvmField var headWidget: ConstraintWidget? = null
        @JvmField var optimizable: Boolean = false
        @JvmField var endWidget: ConstraintWidget? = null
        @JvmField var firstShownWidget: ConstraintWidget? = null
        @JvmField var hasWeights: Boolean = false
        @JvmField var widgetCount: Int = 0
        @JvmField var lastShownWidget: ConstraintWidget? = null
        @JvmField var shownCount: Int = 0
        @JvmField var firstFlexWidget: ConstraintWidget? = null
        @JvmField var flexCount: Int = 0
        @JvmField var totalSize: Int = 0
        @JvmField var flexWidgets: ArrayList<ConstraintWidget>? = null
        @JvmField var totalMargins: Int = 0
        @JvmField var lastFlexWidget: ConstraintWidget? = null
        @JvmField var missingWeights: Boolean = false
        @JvmField var weightSum: Float = 0.0f
        @JvmField var startWidget: ConstraintWidget? = null
        @JvmField var orientation: Int = 0
        @JvmField var rtl: Boolean = false

        // Only the start widget, orientation and rtl flag come from the caller. Every other field
        // keeps its default until outside code sets it.
        constructor(startWidget: ConstraintWidget?, orientation: Int, rtl: Boolean) : this() {
            weightSum = 0.0f
            this.startWidget = startWidget
            this.orientation = orientation
            this.rtl = rtl
        }
    }

    companion object {
        private const val CACHE_CURRENT_TIME_KEY = "com.lyft.kronos.cached_current_time"
        private const val CACHE_ELAPSED_TIME_KEY = "com.lyft.kronos.cached_elapsed_time"
        private const val CACHE_OFFSET_KEY = "com.lyft.kronos.cached_offset"
    }
}
