package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import o.PrimitiveArrayDeserializersBooleanDeser

/**
 * Sends a GET request and emits its response converted to [responseType].
 */
internal suspend fun FlowCollector<Any?>.BlocksListNavFragmentLoadDefault7(
    connector: PrimitiveArrayDeserializersBooleanDeser,
    url: String,
    headers: Map<String, String?>,
    onlyCache: Boolean,
    responseType: TypeReference<out Any?>
) {
    // There is no catch here. A failed request propagates to the collector, and nothing is
    // emitted.
    val json = connector.effectTypeIsVoIP("GET", url, null, headers, onlyCache)
    // convertValue maps the already-returned value, not a JSON string, into responseType.
    val result = PrimitiveArrayDeserializersBooleanDeser.effectTypeIsVoIP().convertValue(json, responseType)
    emit(result)
}
