/*
 * Parses each incoming JSON string into T with the shared object mapper and the given type
 * reference, then emits the result downstream. A parse failure throws out of emit.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import common.ObjectMapperProvider

import kotlinx.coroutines.flow.FlowCollector

class TypedJsonCollector<T>(
    private val collector: FlowCollector<T>,
    private val reference: TypeReference<T>
) : FlowCollector<String> {
    override suspend fun emit(value: String) = collector.emit(ObjectMapperProvider.objectMapper().readValue(value, reference)
    )
}
