/*
 * Decoding collector: each value is cast to String, parsed by the shared Jackson mapper into a
 * block list of the supplied type, then forwarded to the wrapped collector.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.block.BlockInfo
import kotlinx.coroutines.flow.FlowCollector
import shared.JsonMapperProvider

class JsonDecodingCollector<in T>(
    private val collector: FlowCollector<List<BlockInfo<*, *>>>,
    private val type: TypeReference<List<BlockInfo<*, *>>>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val string = value as String
        val config = JsonMapperProvider.objectMapper()
        // Parse errors propagate out of emit, so the downstream collector never sees a partial
        // list.
        val list = config.readValue(string, type)
        collector.emit(list)
    }
}
