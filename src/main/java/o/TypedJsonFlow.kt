/*
 * Presents a flow of JSON strings as a flow of block lists. Collecting it collects the source flow
 * through TypedJsonCollector, which decodes each string with the given reference. Nothing is
 * parsed until collect runs.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.block.BlockInfo

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TypedJsonFlow(
    private val flow: Flow<String>,
    private val reference: TypeReference<List<BlockInfo<*, *>>>
) : Flow<List<BlockInfo<*, *>>> {
    override suspend fun collect(collector: FlowCollector<List<BlockInfo<*, *>>>) =
        flow.collect(TypedJsonCollector(collector, reference))
}
