/*
 * Wraps a flow of JSON strings so that, on each collect, every string is parsed with the type
 * reference into a list of maps and emitted downstream.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ListDecodingFlow(private val flow: Flow<String>,
                       private val reference: TypeReference<List<Map<String, Any?>>>) : Flow<List<Map<String, Any?>>> {
    override suspend fun collect(collector: FlowCollector<List<Map<String, Any?>>>) = flow.collect(ListDecodingCollector<String>(collector, reference))
}
