/*
 * Gets the sender from the repository's client on each call and passes it the stored name and
 * value.
 */
package o

class EventSendCall(private val repository: EventRepository,
                    private val name: String,
                    private val value: String)
    {
        suspend operator fun invoke()
        {
            val sender = repository.client.sender()
            sender.send(name, value)
        }
    }
