package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class JsonMappingFlow(
    private val flow: Flow<String>,
    private val reference: TypeReference<List<Map<String, Any>>>,
) : Flow<List<Map<String, Any>>> {
    /**
     * Parsing happens per upstream string, only while this flow is being collected.
     */
    override suspend fun collect(collector: FlowCollector<List<Map<String, Any>>>) = flow.collect(JsonMappingCollector(collector, reference))
}
