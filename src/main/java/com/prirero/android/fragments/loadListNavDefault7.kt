package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import o.PrimitiveArrayDeserializersBooleanDeser

/** Performs a GET request on [url] and emits the response converted with [rr] */
suspend fun FlowCollector<Any?>.loadListNavDefault7(
    deser: PrimitiveArrayDeserializersBooleanDeser, url: String, params: Map<String, Any?>, useCache: Boolean, rr: TypeReference<Any?>
) {
    // A request failure is not caught here, so it reaches the collector.
    val response: String? = deser.request(
        method = "GET", url = url, headers = params, useCache = useCache
    )
    // A null response emits null rather than failing.
    emit(value = response?.let { PrimitiveArrayDeserializersBooleanDeser.objectMapper().readValue(it, rr) })
}
