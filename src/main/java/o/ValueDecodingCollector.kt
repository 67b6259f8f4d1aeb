package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector for String responses.
 * Decodes each incoming value with the given TypeReference
 * and passes the result on to the downstream Flow Collector.
 */
internal class ValueDecodingCollector<T>(
    private val collector: FlowCollector<Any?>,
    private val reference: TypeReference<*>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Each value must be a String. Anything else throws ClassCastException before decoding.
        val str  = value as String
        // Decoding errors propagate to the caller of emit.
        val data = ApiClient.mapper().readValue(str, reference)
        return collector.emit(data)
    }
}
