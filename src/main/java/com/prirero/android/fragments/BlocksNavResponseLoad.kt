/*
 * Performs one GET for url with params via deser, parses the response into a BlockInfo list and
 * emits it once. The cached flag goes to the request call unchanged.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.block.BlockInfo
import kotlinx.coroutines.flow.FlowCollector
import o.PrimitiveArrayDeserializersBooleanDeser

internal class BlocksNavResponseLoad(
    private val deser: PrimitiveArrayDeserializersBooleanDeser,
    private val url: String,
    private val params: Map<String, String>,
    private val cached: Boolean,
    private val blockListType: TypeReference<List<BlockInfo<*, *>>>,
) {

    suspend fun emitTo(collector: FlowCollector<List<BlockInfo<*, *>>>) {
        val response = deser.effectTypeIsVoIP(
            method = "GET",
            url = url,
            params = params,
            cached = cached
        )

        // If the request or the parse throws, nothing is emitted and the exception reaches the
        // caller of emitTo.
        val parsedResponse = PrimitiveArrayDeserializersBooleanDeser.findIgnoreUnknownProperties
            .effectTypeIsVoIP().readValue(response, blockListType)

        collector.emit(parsedResponse)
    }
}
