package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector

/**
 * A [FlowCollector] that decodes incoming JSON strings with [reference] (into maps, lists of maps
 * or documents) and passes each result on to [downstream].
 */
class JsonDecodingCollector<T>(
    private val downstream: FlowCollector<T>,
    private val reference: TypeReference<T>
) : FlowCollector<String?> {
    /**
     * Decoding finishes before emit, so nothing partial reaches downstream if parsing throws.
     */
    override suspend fun emit(value: String?) {
        // A null value throws here and ends the collection.
        val json = value as String
        // Malformed JSON makes readValue throw, which also ends the collection.
        val decoded = RequestClient.objectMapper().readValue<T>(json, reference)
        downstream.emit(decoded)
    }
}
