/*
 * Reads the stored attribute text for the mapper's current event, decodes it as a Map<String, Any>
 * and emits the first result to the given collector.
 */
package o

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn
import app.EventRepository as EventMapper

class EventTypesLookup(
    private val mapper: EventMapper,
    private val attribute: String,
) {
    suspend operator fun invoke(f: FlowCollector<Any?>, block: Any?) {
        val current = mapper.event
        // Falls back to an empty id when no event is set
        val event = if (current != null) current.appEIDPID else ""
        val type = MapTypeReference()
        // distinctUntilChanged drops repeated items before text is taken out, and flowOn runs all
        // of this upstream work on mapper.context.
        val string = mapper.store.token()
            .query(attribute, 0, event)
            .distinctUntilChanged()
            .let { AttributeStringFlow(it) }
            .let { TypedMapFlow(it, type) }
            .flowOn(mapper.context)
        // firstOrNull stops after the first decoded map; if no item gives a value, null is
        // emitted.
        return f.emit(string.firstOrNull())
    }
}
