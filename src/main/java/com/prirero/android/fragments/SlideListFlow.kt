/*
 * Decodes each JSON string from the source flow into a list of maps using the given type
 * reference, emitting the lists in source order.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SlideListFlow(private val flow: Flow<String>,
                    private val reference: TypeReference<List<Map<String, Any?>>>) : Flow<List<Map<String, Any?>>> {
    override suspend fun collect(collector: FlowCollector<List<Map<String, Any?>>>) = flow.collect(ListDecodingCollector<String>(collector, reference))
}
