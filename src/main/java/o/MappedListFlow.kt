/*
 * Decodes each JSON string from a source flow into a list of maps by collecting the source through
 * a MapListCollector that wraps the downstream collector.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MappedListFlow(
    private val flow: Flow<String>,
    private val typeReference: TypeReference<List<Map<String, Any>>>
) : Flow<List<Map<String, Any>>> {

    override suspend fun collect(collector: FlowCollector<List<Map<String, Any>>>) {
        val mapped = MapListCollector(collector, typeReference)
        flow.collect(mapped)
    }
}
