/*
 * Broadcasts events to collectors through a shared flow; post emits text events in the background,
 * while eventsOf hands out the mutable flow for direct emission.
 */
package o

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class EventBus(val scope: CoroutineScope) {
    private val events = MutableSharedFlow<BusEvent>()
    val eventFlow: SharedFlow<BusEvent> = events.asSharedFlow()

    fun post(event: String) {
        // Launching keeps post non-suspending; with no replay or buffer, an event emitted while
        // nobody collects is dropped.
        scope.launch { events.emit(BusEvent.TextEvent(true, event)) }
    }

    companion object {
        @JvmStatic
        fun eventsOf(bus: EventBus): MutableSharedFlow<BusEvent> = bus.events
    }
}
