/*
 * Sends a POST request and then feeds the collector from the local response store, keyed by url,
 * the params hash and an event id. With caching on and a non-null response, it streams every later
 * stored change, decoded with the given reference; otherwise it emits the stored row once, or
 * nothing if none exists.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOn
import o.PrimitiveArrayDeserializersBooleanDeser

/**
 * Sends a POST request for [url]. With [useCache] and a response, emits the cached response flow;
 * otherwise emits the stored response once, if there is one.
 */
suspend fun FlowCollector<Any?>.loadListNavDefault10(
    useCache: Boolean, api: PrimitiveArrayDeserializersBooleanDeser, url: String,
    params: Map<String, Any?>, reference: TypeReference<Any?>, headers: Map<String, Any>
) {
    // Any exception from the request becomes null, so a failed request falls through to the single
    // stored-response branch instead of ending the flow.
    val response: String? = runCatching {
        api.request("POST", url, params, headers = headers, useCache = useCache)
    }.getOrNull()
    when {
        // distinctUntilChanged drops repeated equal rows, so the collector sees a new value only
        // when the stored response actually changes.
        useCache && response != null ->
            emitAll(api.database.dao()
                .getResponseFlow(url, params.hashCode(),
                    try { api.event.appEIDPID } catch (e: UninitializedPropertyAccessException) { "" })
                .distinctUntilChanged()
                .wrapFlow()
                .decodeFlow<Any?>(reference)
                .flowOn(api.context))
        else -> api.database.dao().getResponse(url, params.hashCode(),
                try { api.event.appEIDPID } catch (e: UninitializedPropertyAccessException) { "" })
                ?.let { emit(PrimitiveArrayDeserializersBooleanDeser.objectMapper().readValue(it.responseJson, reference)) }
    }
}
