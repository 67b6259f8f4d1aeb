/*
 * Adapts an untyped flow into a flow of block lists by wrapping each downstream collector in a
 * string-decoding collector bound to the given type reference.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.block.BlockInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BlockInfoFlow(
    private val upstream: Flow<Any?>,
    private val reference: TypeReference<*>,
) : Flow<List<BlockInfo<*, *>>> {
    override suspend fun collect(p1: FlowCollector<List<BlockInfo<*, *>>>) {
        upstream.collect(StringDecodingCollector(p1, reference))
    }
}
