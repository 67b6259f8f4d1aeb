package common

import android.os.SystemClock
import android.view.View

/** Minimum time between two handled clicks on the same view. */
private const val DEBOUNCE_MILLIS = 600L

/** Like setOnClickListener, but a click within [intervalMillis] of the last handled one is dropped. */
fun View.setOnDebouncedClickListener(intervalMillis: Long = DEBOUNCE_MILLIS, action: (View) -> Unit) {
    var lastClick = 0L
    setOnClickListener { view ->
        val now = SystemClock.elapsedRealtime()
        if (now - lastClick >= intervalMillis) {
            lastClick = now
            action(view)
        }
    }
}
