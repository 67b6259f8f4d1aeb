/*
 * Wraps a FlowCollector of T so it accepts JSON strings: it parses each string with the shared
 * object mapper and emits the result downstream.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference

import kotlinx.coroutines.flow.FlowCollector

class MapListCollector<T>(
    private val collector: FlowCollector<T>,
    private val typeReference: TypeReference<T>
) : FlowCollector<String> {

    override suspend fun emit(value: String) {
        val result = ApiClient.objectMapper().readValue(value, typeReference)
        collector.emit(result)
    }
}
