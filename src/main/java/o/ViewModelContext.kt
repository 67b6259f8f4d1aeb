package o

import android.os.Bundle

/** What a view model is created with: the arguments of its page (written from o.EmailPinPresenter). */
class ViewModelContext(val arguments: Bundle?) {
    companion object {
        @JvmStatic
        fun extractBundle(context: ViewModelContext): Bundle = context.arguments ?: Bundle()
    }
}
