/*
 * Parses each JSON string from the wrapped flow into a BlockInfo list using the given type token,
 * so parse failures propagate out of collect.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.block.BlockInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class BlocksNavReadFlow(
    private val flow: Flow<String>,
    private val blockListType: TypeReference<List<BlockInfo<*, *>>>
) : Flow<List<BlockInfo<*, *>>> {

    override suspend fun collect(collector: FlowCollector<List<BlockInfo<*, *>>>) =
        flow.collect(BlocksNavReadMapper(collector, blockListType))
}
