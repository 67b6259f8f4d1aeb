package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import common.ObjectMapperProvider as SourceRepository

/**
 * Converts each emitted value to [type] before passing it downstream.
 */
class ConvertingCollector<T, R>(
    private val collector: FlowCollector<R>,
    private val type: TypeReference<R>
) : FlowCollector<T> {
    /**
     * Each value is converted before emitting; a conversion failure propagates to the collector.
     */
    override suspend fun emit(value: T) {
        collector.emit(SourceRepository.objectMapper().convertValue(value, type))
    }
}
