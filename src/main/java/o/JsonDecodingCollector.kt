package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector

/**
 * A [FlowCollector] that decodes incoming JSON strings into maps.
 */
class JsonDecodingCollector<T>(
    private val downstream: FlowCollector<Map<String, Any>>,
    private val reference: TypeReference<Map<String, Any>>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A null or non-String value throws here and ends the collection.
        val json = value as String
        // Malformed JSON makes readValue throw, which also ends the collection.
        val decoded = RequestClient.objectMapper().readValue<Map<String, Any>>(json, reference)
        downstream.emit(decoded)
    }
}
