package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.block.BlockInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Decoding is delegated per upstream string; each collect re-collects upstream, since flows are
 * cold.
 */
class JsonDecodingFlow(
    private val upstream: Flow<String>,
    private val typeReference: TypeReference<List<BlockInfo<*, *>>>
) : Flow<List<BlockInfo<*, *>>> {

    override suspend fun collect(collector: FlowCollector<List<BlockInfo<*, *>>>) =
        upstream.collect(InlinedJsonDecodingCollector(collector, typeReference))
}
