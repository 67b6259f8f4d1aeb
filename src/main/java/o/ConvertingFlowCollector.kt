/*
 * Converts each emitted value with ObjectMapper.convertValue and forwards the result, so a
 * conversion error is thrown from emit and ends the collection.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import common.ObjectMapperProvider

import kotlinx.coroutines.flow.FlowCollector

/**
 * @see ConvertingFlow
 */
class ConvertingFlowCollector<in T>(
    private val collector: FlowCollector<Any?>,
    private val reference: TypeReference<Any?>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        val convertedValue = ObjectMapperProvider.objectMapper().convertValue(value, reference)
        collector.emit(convertedValue)
    }
}
