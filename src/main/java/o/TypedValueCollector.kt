/*
 * Adapts a collector of typed values to accept JSON strings, parsing each string into the
 * referenced type before forwarding it.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector

class TypedValueCollector<T>(private val collector: FlowCollector<T>, private val reference: TypeReference<T>) : FlowCollector<String> {
  override suspend fun emit(value: String) {
    // Parse errors from readValue are not caught here, so they propagate to whoever emitted the
    // string.
    collector.emit(
      ApiClient
        .objectMapper()
        .readValue(value, reference))
  }
}
