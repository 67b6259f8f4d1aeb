package o

import com.prirero.android.domain.data.model.PrireRoEvent

/** The event the user is in; null until one is selected. */
class EventSession {
    @Volatile
    var event: PrireRoEvent? = null
}

object EventSessionProvider {
    private val session = EventSession()

    @JvmStatic
    fun current(): EventSession = session
}
