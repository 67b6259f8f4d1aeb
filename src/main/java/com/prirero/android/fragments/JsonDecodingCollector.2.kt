package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference

import kotlinx.coroutines.flow.FlowCollector

import core.JsonParsing

// Decodes each JSON string with the given type reference and passes the result on.
class JsonDecodingCollector<T>(
        private val collector: FlowCollector<List<Map<String, Any?>>>,
        private val reference: TypeReference<List<Map<String, Any?>>>) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        // Malformed JSON makes readValue throw, so the error propagates through the flow and
        // nothing is emitted.
        val parsed = JsonParsing.jacksonParserInstance().readValue(value, reference)
        collector.emit(parsed)
    }
}
