/*
 * Emits a single value: it observes stored rows for the key and the current event id, keeps their
 * json, passes it through JsonMappingFlow with MapListTypeReference on the mapper's dispatcher,
 * and emits the first result.
 */
package o

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn
import app.EventRepository as EventMapper

class AttributeFlowLambda(private val mapper: EventMapper, private val key: String) {
    suspend operator fun invoke(collector: FlowCollector<Any?>, value: Any?) {
        // prireRoEvent is lateinit and may not be set yet
        val eid = try {
            mapper.prireRoEvent.appEIDPID
        } catch (e: UninitializedPropertyAccessException) {
            ""
        }

        val mapFlow =
            mapper.store.dao()
                .observe(
                    key,
                    0,
                    eid,
                )
                .distinctUntilChanged()
        val mapListFlow = JsonMappingFlow(AttributeFlow(mapFlow), MapListTypeReference())
            .flowOn(mapper.dispatcher)
        // firstOrNull cancels the chain after the first element and yields null if the flow
        // completes empty.
        collector.emit(mapListFlow.firstOrNull())
    }
}
