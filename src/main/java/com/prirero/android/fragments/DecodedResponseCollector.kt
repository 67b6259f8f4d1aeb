/*
 * Parses each incoming JSON string with the shared ResponseCache object mapper into a list of maps
 * and forwards it downstream, once per string.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import o.ResponseCache

class DecodedResponseCollector(
    private val collector: FlowCollector<List<Map<String, Any>>?>,
    private val reference: TypeReference<List<Map<String, Any>>>
) : FlowCollector<String> {

    override suspend fun emit(value: String) {
        val serialization = ResponseCache.objectMapper
        // A Jackson parse error throws out of emit and aborts the collection.
        val decoded = serialization.readValue(value, reference)
        collector.emit(decoded)
    }

}
