package core

import com.prirero.android.domain.data.model.PrireRoEvent

/**
 * Holds the event the user is in (set when an event is opened, cleared when it is left); the
 * signal socket, PDF loading and analytics read it.
 */
class EventHolder {

    @Volatile
    var event: PrireRoEvent? = null

    fun hasEvent(): Boolean = event != null

    fun isCurrentEventInitialized(): Boolean = hasEvent()

    /** The event the user is in; throws before one is opened. */
    val currentEvent: PrireRoEvent
        get() = event ?: throw UninitializedPropertyAccessException("currentEvent")
}
