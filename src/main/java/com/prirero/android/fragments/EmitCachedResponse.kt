package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import core.ApiClient
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/**
 * Sends a POST request, then emits the cached response: as a flow of cache updates when the
 * request succeeded and [hasNetwork] is set, otherwise once from the stored response, if any.
 */
suspend fun FlowCollector<Any>.emitCachedResponse(
        hasNetwork: Boolean,
        backend: ApiClient,
        path: String,
        mutableMap: Map<Any, Any>,
        typeReference: TypeReference<Any>,
        options: Map<Any, Any>
) {
    // Any request failure becomes null, so a failed or offline request falls back to the stored
    // response instead of throwing.
    val networkResponse = kotlin.runCatching {
        backend.request("POST", path, mutableMap, options, hasNetwork)
    }.getOrNull()

    // The event is a lateinit property; an empty id is used while it is not set
    val eventIdPid: String = try {
        backend.event.appEIDPID
    } catch (e: UninitializedPropertyAccessException) {
        ""
    }

    if (hasNetwork && networkResponse != null) {
        // Follow the cached response as it gets updated
        val flow = backend.database.dao()
                .getResponseFlow(path, mutableMap.hashCode(), eventIdPid)
                .distinctUntilChanged()
        // The DAO flow and the JSON mapping run on backend.dispatcher. emitAll suspends until that
        // flow completes, so the return is reached only then.
        emitAll(flow.filterNotNull()
                .map { ApiClient.mapper().readValue<Any>(it.responseJson, typeReference) }
                .flowOn(backend.dispatcher))
        return
    } else {
        // Emit the stored response once, if there is one
        val cachedResponse = backend.database.dao().getResponse(path, mutableMap.hashCode(), eventIdPid)
                ?: return

        // Unlike the flow branch, this parse runs in the collector's context.
        val cachedResponseValue = ApiClient.mapper().readValue<Any>(cachedResponse.responseJson, typeReference)
        emit(cachedResponseValue)
    }
}
