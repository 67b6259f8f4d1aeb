/*
 * Turns a flow of JSON strings into a flow of block lists. Collecting it collects the wrapped flow
 * through a decoding collector.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.block.BlockInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class JsonDecodingFlow(
    private val wrapped: Flow<*>,
    private val type: TypeReference<List<BlockInfo<*, *>>>,
) : Flow<List<BlockInfo<*, *>>> {
    override suspend fun collect(collector: FlowCollector<List<BlockInfo<*, *>>>) {
        // Nothing is decoded until this flow is collected, and each element is parsed as it
        // arrives.
        wrapped.collect(
            JsonDecodingCollector(collector, type))
    }
}
