/*
 * Asks for window insets to be dispatched again once the view attaches, and removes itself first
 * so this happens only once per registration.
 */
package o

import android.view.View
import androidx.core.view.ViewCompat as ViewHelper

internal class AttachStateListener : View.OnAttachStateChangeListener {

    override fun onViewAttachedToWindow(view: View) {
        view.removeOnAttachStateChangeListener(this)
        ViewHelper.requestApplyInsets(view)
    }

    override fun onViewDetachedFromWindow(view: View) {

    }

}
