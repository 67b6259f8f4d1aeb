/*
 * Base ViewModel that reads a nav doc and a home flag from saved state when it is constructed,
 * then passes itself to NavEvent.
 */
package o

import com.prirero.android.models.navdoc.NavDoc
import common.NavDocHolder
import com.prirero.android.utils.analytics.events.NavEvent
import java.util.concurrent.atomic.AtomicBoolean
import androidx.lifecycle.ViewModel as ViewModelBase
import androidx.lifecycle.SavedStateHandle as PresenterContext

open class NavDocViewModel<T : NavDoc>(presenter: PresenterContext) : ViewModelBase(), NavDocHolder {

    var navDocOrNull: T? = null
    /**
     * Throws if no nav_doc was stored, because navDocOrNull then stays null.
     */
    override val navDoc: T get() = navDocOrNull!!
    var isHome = false
    val claimed = AtomicBoolean(false)

    init {
        navDocOrNull = presenter.get<T>("nav_doc")
        // Defaults to false when no is_home entry exists.
        isHome = presenter.get<Boolean>("is_home") ?: false
        NavEvent(this)
    }
}
