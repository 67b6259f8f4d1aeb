package common

import android.content.Context
import android.content.ContextWrapper
import android.view.View
import com.prirero.android.PrireRoActivity

/** Shows and hides views, and finds the app's activity a view is shown in. */
object ViewUtils {

    @JvmStatic
    fun gone(view: View?) {
        view?.visibility = View.GONE
    }

    /** Hides [view] and keeps its place. */
    @JvmStatic
    fun hide(view: View?) {
        view?.visibility = View.INVISIBLE
    }

    @JvmStatic
    fun visible(view: View?) {
        view?.visibility = View.VISIBLE
    }

    /** The PrireRoActivity that [view] is shown in; null when it is shown in another one. */
    @JvmStatic
    fun getBaseActivity(view: View): PrireRoActivity? {
        var context: Context? = view.context
        while (context is ContextWrapper) {
            if (context is PrireRoActivity) return context
            context = context.baseContext
        }
        return null
    }
}
