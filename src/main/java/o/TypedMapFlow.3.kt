package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Each collect re-collects the upstream flow, converting every value to a map.
 */
class TypedMapFlow(
    private val flow: Flow<Any?>,
    private val type: TypeReference<Map<String, Object>>
) : Flow<Map<String, Object>> {

    override suspend fun collect(collector: FlowCollector<Map<String, Object>>) {
        flow.collect(TypedEmitCollector(collector, type))
    }
}
