/*
 * Turns a flow of JSON strings into a flow of parsed lists of maps, decoding each element only
 * when the flow is collected.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class MapListFlow(flow: Flow<Any?>, reference: TypeReference<*>):
    Flow<List<Map<String, Any?>>> {
  private val flow: Flow<Any?> = flow

  private val reference: TypeReference<*> = reference

  override suspend fun collect(collector: FlowCollector<List<Map<String, Any?>>>) {
    // Each upstream value must be a String, or the collector's cast throws before anything is
    // emitted downstream.
    flow.collect(MapListParsingCollector<List<Map<String, Any?>>>(collector =
        collector, reference = reference))
  }
}
