package o

import android.content.Context
import android.widget.Toast

/**
 * A Runnable implementation which shows a [Toast].
 *
 * @param context The context in which the toast should be displayed.
 * @param message The message to show in the toast.
 */
class ToastRunnable(
    private val context: Context?,
    private val message: String?
) : Runnable {

    override fun run() {
        Toast.makeText(context, message!!, Toast.LENGTH_LONG).show()
    }
}
