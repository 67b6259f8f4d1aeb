package o

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/** Keeps windows opened over an activity (dialogs) in the activity's fullscreen state. */
object WindowHelper {

    /** Hides the system bars of [view]'s window while [context]'s activity hides its own, else shows them. */
    @JvmStatic
    fun updateFullscreen(context: Context?, view: View?) {
        val activity = context as? Activity ?: return
        val controller = view?.let { ViewCompat.getWindowInsetsController(it) } ?: return
        val insets = ViewCompat.getRootWindowInsets(activity.window.decorView) ?: return
        if (insets.isVisible(WindowInsetsCompat.Type.statusBars())) {
            controller.show(WindowInsetsCompat.Type.systemBars())
        } else {
            controller.hide(WindowInsetsCompat.Type.systemBars())
        }
    }
}
