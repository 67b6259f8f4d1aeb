/*
 * Fans out visibility callbacks: onHide and onShow each pass the same view to every listener
 * reached by iterating listeners, in iteration order.
 */
package app

import android.view.View
import com.pspdfkit.internal.ve

internal class CompositeRumListener : VisibilityChangeListener {
    internal val listeners: ve<VisibilityChangeListener> = ve()

    override fun onHide(view: View) {
        listeners.forEach { listener ->
            listener.onHide(view)
        }
    }

    override fun onShow(view: View) {
        listeners.forEach { listener ->
            listener.onShow(view)
        }
    }
}
