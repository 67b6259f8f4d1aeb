package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector

class StringDecodingCollector<T>(
    private val downstream: FlowCollector<T>,
    private val reference: TypeReference<*>,
) : FlowCollector<Any?> {
    /**
     * The cast to T is unchecked, so reference must produce the type downstream expects.
     */
    override suspend fun emit(value: Any?) {
        (value as String)
            .let { ApiClient.mapper().readValue(it, reference) }
            .let { downstream.emit(it as T) }
    }
}
