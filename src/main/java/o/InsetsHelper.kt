package o

import android.view.View
import androidx.core.view.WindowInsetsCompat
import com.google.android.material.internal.ViewUtils

/** Hands a view's window insets, with the padding the view had at first, to a block. */
object InsetsHelper {

    @JvmStatic
    fun doOnApplyWindowInsets(view: View, block: (View, WindowInsetsCompat, ViewUtils.RelativePadding) -> Unit) {
        ViewUtils.doOnApplyWindowInsets(view) { insetView, insets, initialPadding ->
            block(insetView, insets, initialPadding)
            insets
        }
    }
}
