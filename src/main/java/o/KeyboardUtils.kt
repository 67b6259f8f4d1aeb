/*
 * Wraps InputMethodManager. Every hide call ends in hideKeyboard(Context, View), which needs a
 * view attached to a window. A null context or view makes hiding do nothing.
 */
package o

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/** Shows and hides the soft keyboard (the code also names it KeyboardHelper). */
object KeyboardUtils {

    @JvmStatic
    fun showKeyboard(context: Context?, view: View) {
        // Focus is requested before the context is checked, so a null context still moves the
        // focus.
        view.requestFocus()
        inputMethodManager(context ?: return)?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    @JvmStatic
    fun hideKeyboard(context: Context?, view: View?) {
        // An unattached view has no window token, so nothing is hidden.
        val token = view?.windowToken ?: return
        inputMethodManager(context ?: return)?.hideSoftInputFromWindow(token, 0)
    }

    @JvmStatic
    fun hide(activity: Activity?, view: View?) {
        // Falls back to the activity's focused view. With nothing focused, nothing is hidden.
        if (activity != null) hideKeyboard(activity, view ?: activity.currentFocus)
    }

    /** Hides the keyboard from whatever view of [activity] has the focus. */
    @JvmStatic
    fun hideKeyboard(activity: Activity?) = hide(activity, null)

    @JvmStatic
    fun hideKeyboardFrom(context: Context?, view: View?) = hideKeyboard(context, view)

    @JvmStatic
    fun hideKeyboardFromView(context: Context?, view: View?) = hideKeyboard(context, view)

    /**
     * The safe cast yields null if the service is not an InputMethodManager.
     */
    private fun inputMethodManager(context: Context): InputMethodManager? =
        context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
}
