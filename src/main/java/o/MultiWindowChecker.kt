/*
 * Reads Activity.isInMultiWindowMode, which the platform offers from API level 24.
 */
package o

import android.app.Activity

internal object MultiWindowChecker {
    fun isInMultiWindow(activity: Activity): Boolean {
        return activity.isInMultiWindowMode
    }
}
