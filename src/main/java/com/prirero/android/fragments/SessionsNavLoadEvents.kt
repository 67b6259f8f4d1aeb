/*
 * Loads events with a POST request, then emits them from the local cache, keyed by path, the hash
 * of the input parameters and the event id. After a successful remote fetch it subscribes to the
 * cached row and emits each changed, non-null content. Otherwise it reads the cache once.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import data.DataLoader
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull

private suspend inline fun <reified T> FlowCollector<T>.loadEvents(fetchRemote: Boolean, locator: DataLoader, path: String,
                                                                   inputParams: Map<String, Any>, type: TypeReference<T>,
                                                                   headers: Map<String, String>
) {
    // Any failure becomes null, and a null result makes the function fall back to the one-time
    // cache read.
    val event = runCatching {
        locator.request("POST", path, inputParams, headers, fetchRemote)
    }.getOrNull()

    if (fetchRemote && event != null) {
        // the event is a lateinit property and may not be set yet
        val flow = locator.database.cacheDao().observe(
            path, inputParams.hashCode(),
            try { locator.event.appEIDPID } catch (e: UninitializedPropertyAccessException) { "" })
            .distinctUntilChanged()
            .mapNotNull { it?.content }
            .map { DataLoader.objectMapper().readValue(it, object : TypeReference<T>() {}) }
            .flowOn(locator.dispatcher)
        emitAll(flow)
    } else {
        val cache = locator.database.cacheDao()
            .find(path, inputParams.hashCode(),
                try { locator.event.appEIDPID } catch (e: UninitializedPropertyAccessException) { "" })
        // On a cache miss nothing is emitted and the function just returns.
        if (cache != null) {
            val mapped = DataLoader.objectMapper().readValue(cache.content, type)
            emit(mapped)
        }
    }
}
