/*
 * Suspending call that sends the stored event name through the repository writer's token.
 */
package o

class EventSenderLambda(private val mapper: EventRepository, private val eventName: String) {
    suspend operator fun invoke() {
        mapper.writer.token().send(eventName)
    }
}
