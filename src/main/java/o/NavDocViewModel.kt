package o

import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.utils.analytics.events.NavEvent
import java.util.concurrent.atomic.AtomicBoolean

open class NavDocViewModel<T : NavDoc>(presenter: PresenterContext) : ViewModelBase() {

    var navDocOrNull: T? = null
    /**
     * Throws NullPointerException when args held no nav_doc; read navDocOrNull where it may be
     * absent.
     */
    val navDoc: T get() = navDocOrNull!!
    var isHome = false
    val claimed = AtomicBoolean(false)

    init {
        // Unchecked cast: a wrong type fails later at use, not here.
        navDocOrNull = presenter.args["nav_doc"] as T?
        isHome = presenter.args["is_home"] as Boolean? ?: false
        NavEvent(this)
    }
}
