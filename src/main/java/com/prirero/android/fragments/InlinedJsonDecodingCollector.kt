/*
 * Sits between a flow and its downstream collector. Each emitted value is cast to String and
 * decoded by the shared Jackson mapper into a block list of the given type. The list is then
 * passed downstream.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.block.BlockInfo
import kotlinx.coroutines.flow.FlowCollector
import shared.JsonMapperProvider

class InlinedJsonDecodingCollector<in T>(
    private val collector: FlowCollector<List<BlockInfo<*, *>>>,
    private val type: TypeReference<List<BlockInfo<*, *>>>,
) : FlowCollector<T> {
    /**
     * A non-String value fails the cast, and invalid JSON throws inside readValue before anything
     * is emitted.
     */
    override suspend fun emit(value: T) {
        val decoded = JsonMapperProvider.objectMapper().readValue(
            value as String,
            type)

        collector.emit(decoded)
    }
}
