/*
 * Emits one flag event straight into a bus's flow, suspending the caller rather than launching.
 */
package o

class EventPublisher(
    private val element: EventBus,
    private val event: Boolean,
) {
    suspend fun publish() {
        EventBus.eventsOf(element).emit(BusEvent.FlagEvent(event))
    }
}
