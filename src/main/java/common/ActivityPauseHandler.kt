package common

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager

/** What a nav screen does with its activity when it pauses: the soft keyboard is closed. */
object ActivityPauseHandler {
    @JvmStatic
    fun handlePause(activity: Activity) {
        val view = activity.currentFocus ?: return
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
