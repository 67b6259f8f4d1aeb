package o

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/** Shows and hides the soft keyboard. */
object KeyboardUtils {

    @JvmStatic
    fun showKeyboard(context: Context, view: View) {
        view.requestFocus()
        inputMethodManager(context)?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    @JvmStatic
    fun hideKeyboard(context: Context, view: View?) {
        val token = view?.windowToken ?: return
        inputMethodManager(context)?.hideSoftInputFromWindow(token, 0)
    }

    @JvmStatic
    fun hide(activity: Activity?, view: View?) {
        if (activity != null) hideKeyboard(activity, view ?: activity.currentFocus)
    }

    private fun inputMethodManager(context: Context): InputMethodManager? =
        context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
}
