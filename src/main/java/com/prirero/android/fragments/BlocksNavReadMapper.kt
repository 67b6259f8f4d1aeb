/*
 * Parses each JSON string it receives into a BlockInfo list and emits that list downstream.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.block.BlockInfo
import kotlinx.coroutines.flow.FlowCollector
import o.PrimitiveArrayDeserializersBooleanDeser

internal class BlocksNavReadMapper(
    private val collector: FlowCollector<List<BlockInfo<*, *>>>,
    private val blockListType: TypeReference<List<BlockInfo<*, *>>>,
) : FlowCollector<String> {

    override suspend fun emit(value: String) {
        // The type token carries the generic list type that erasure would lose, and invalid JSON
        // throws and ends collection.
        val result = PrimitiveArrayDeserializersBooleanDeser.findIgnoreUnknownProperties
            .effectTypeIsVoIP().readValue<List<BlockInfo<*, *>>>(value, blockListType)
        collector.emit(result)
    }
}
