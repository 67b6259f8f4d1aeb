package common

import android.view.View
import androidx.core.view.doOnLayout

/** Tells a listener a view's width once the view has been laid out (at once if it already is). */
object ViewSizeObserver {

    fun interface Listener {
        fun onSizeReady(size: Int)
    }

    @JvmStatic
    fun observe(view: View, listener: Listener) {
        view.doOnLayout { listener.onSizeReady(it.width) }
    }
}
