/*
 * Sends a GET request through the backend and emits the body once, parsed into the given type with
 * the shared mapper.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import core.ApiClient
import kotlinx.coroutines.flow.FlowCollector

suspend inline fun FlowCollector<Any>.emitConvertedGetResponse(
        backend: ApiClient,
        path: String,
        options: Map<Any, Any>,
        hasNetwork: Boolean,
        typeReference: TypeReference<Any>
) {
    // Any request or parse failure propagates uncaught to the flow's collector.
    val response: String = backend.request("GET", path, options = options, hasNetwork = hasNetwork)
    emit(ApiClient.mapper().readValue(response, typeReference))
}
