package o

import com.fasterxml.jackson.core.type.TypeReference

import kotlinx.coroutines.flow.FlowCollector

internal class JsonMappingCollector<T>(private val other: FlowCollector<Map<String, Any>>,
    private val reference: TypeReference<Map<String, Any>>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val mapIn: Map<String, Any> = JsonMapperProvider.objectMapper().readValue(value as String, reference)
        other.emit(mapIn)
    }
}
