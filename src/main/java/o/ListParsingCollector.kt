package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import common.ObjectMapperProvider as JsonMapperHolder

// Parses each JSON string with the shared mapper and passes the result on.
internal class ListParsingCollector<T>(
  collector: FlowCollector<T>,
  reference: TypeReference<*>
): FlowCollector<Any?> {
  private val collector: FlowCollector<T> = collector

  private val reference: TypeReference<*> = reference

  override suspend fun emit(value: Any?) {
    // A non-String value fails the cast, and Jackson parse errors end the flow.
    collector.emit(JsonMapperHolder.objectMapper().readValue(value as String, reference) as T)
  }
}
