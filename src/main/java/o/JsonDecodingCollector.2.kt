package o

import com.fasterxml.jackson.core.type.TypeReference

import kotlinx.coroutines.flow.FlowCollector

class JsonDecodingCollector<T>(
    private val collector: FlowCollector<T>,
    private val typeReference: TypeReference<T>
) : FlowCollector<String> {

    /**
     * Decoding finishes before emit, so nothing partial reaches downstream if parsing throws.
     */
    override suspend fun emit(value: String) {
        val result = ApiClient.objectMapper().readValue(value, typeReference)
        collector.emit(result)
    }
}
