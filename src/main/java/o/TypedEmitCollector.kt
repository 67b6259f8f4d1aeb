package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector

/**
 * Converts each emitted value to [type] before passing it downstream.
 */
class TypedEmitCollector<T>(
    private val collector: FlowCollector<Map<String, Object>>,
    private val type: TypeReference<Map<String, Object>>
) : FlowCollector<T> {
    /**
     * Conversion goes through the shared object mapper; a value that cannot convert throws out of
     * the upstream collect.
     */
    override suspend fun emit(value: T) {
        collector.emit(SourceRepository.objectMapper().convertValue(value, type))
    }
}
