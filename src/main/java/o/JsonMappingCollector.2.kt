package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector

class JsonMappingCollector(
    private val collector: FlowCollector<List<Map<String, Any>>>,
    private val reference: TypeReference<List<Map<String, Any>>>,
) : FlowCollector<String> {
    /**
     * Each string must hold one JSON array of objects; a Jackson parse failure propagates.
     */
    override suspend fun emit(value: String) {
        collector.emit(
            EventMapper.objectMapper().readValue(
                value,
                reference,
            ),
        )
    }
}
