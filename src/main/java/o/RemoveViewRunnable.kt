/*
 * Runnable that detaches a view from its container when run.
 */
package o

import android.view.ViewGroup

class RemoveViewRunnable(private val view: DismissableView) : Runnable {
    override fun run() {
        val container: ViewGroup? = view.container
        // If the container is null, nothing happens.
        container?.removeView(view)
    }
}
