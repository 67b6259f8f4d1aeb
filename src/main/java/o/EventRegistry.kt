package o

import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.patched.ArrayMap
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.EventRepository as EventStore
import common.ServiceLocator

class EventRegistry private constructor(
    val store: EventStore,
    val scope: CoroutineScope,
    dispatcher: CoroutineDispatcher
) {
    // Maps events to their registered listeners.
    val listeners: MutableMap<PrireRoEvent, MutableList<Listener>> = ArrayMap()

    interface Listener {
        /**
         * Called when the requested event is active.
         * @param event the active event
         */
        fun onEventActive(event: PrireRoEvent)
    }

    /**
     * Checks whether the event is currently active.
     * @param eid the event id of the event to check
     * @param pid the public id of the event to check
     * @return true if the event is currently active, false otherwise.
     */
    suspend fun isActive(eid: String?, pid: String?): Boolean {
        val ongoingEvent = store.database.eventDao().getActiveEvent()
        if (ongoingEvent == null) return false
        // Both ids must match; a null argument matches only a null field.
        return ongoingEvent.eid == eid && ongoingEvent.pid == pid
    }

    /**
     * Create an event account.
     * @param eid the event id of the event for which to create the account
     * @param pid the public id of the event for which to create the account
     * @param completion the callback to call upon account creation
     */
    fun createAccount(eid: String, pid: String, completion: () -> Unit) {
        // Returns before the account exists; completion signals when the insert has finished.
        scope.launch {
            AccountCreator(eid, pid, this@EventRegistry, completion).run()
        }
    }

    /**
     * Registers an active event listener.
     * @param event the event to listen for
     * @param listener the listener; called right away if the event is already active
     */
    fun subscribe(event: PrireRoEvent, listener: Listener) {
        // An already active event is delivered at once and the listener is not stored, so it will
        // not be called again for that event.
        if (ServiceLocator.eventRepository().hasEvent() && event == ServiceLocator.eventRepository().activeEvent) {
            listener.onEventActive(ServiceLocator.eventRepository().activeEvent)
            return
        }
        // Listeners are kept per event in call order; the same listener added twice is stored
        // twice.
        val array = listeners.getOrPut(event, { mutableListOf() })
        array.add(listener)
    }

    constructor(	eventStore: EventStore) : this(eventStore, ServiceLocator.appScope, Dispatchers.Main)
}
