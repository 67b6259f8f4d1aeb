/*
 * Loads a POST endpoint's result into a collector, and the request's outcome decides whether the
 * stored response is followed as a stream or read once. Stored responses are looked up by url, the
 * parameter map's hashCode and the active event's appEIDPID, so both branches must build that key
 * the same way.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import app.EventRepository
import com.prirero.android.utils.ObjectMapperFactory

/**
 * Sends a POST request, then emits the cached response: follows its updates when [onlyCache]
 * is set and the request succeeded, otherwise emits it once if it exists.
 */
internal suspend fun FlowCollector<Any?>.BlocksListNavFragmentLoadDefault10(
    onlyCache: Boolean,
    connector: EventRepository,
    url: String,
    paramsRaw: Map<String, Any?>,
    responseType: TypeReference<out Any?>,
    headers: Map<String, String>
) {
    // Any Throwable from the request becomes null, so the stored response is still read below.
    var fallback: String? = try {
        @Suppress("UNCHECKED_CAST")
        connector.sendRequest("POST", url, paramsRaw as Map<String, Any>, headers, onlyCache)
    } catch (e: Throwable) {
        null
    }

    // Example: with onlyCache false, the one-shot read is taken even when the request returned
    // text.
    if (onlyCache && fallback != null) {
        // An empty string stands in when no event is active, as in the one-shot branch.
        val appEIDPID = if (connector.hasEvent()) connector.activeEvent.appEIDPID ?: "" else ""
        emitAll(
            connector.database().dao()
                .getResponseFlow(url, paramsRaw.hashCode(), appEIDPID)
                .distinctUntilChanged()
                .filterNotNull()
                .map {
                    // Each changed, non-null row is parsed again, and flowOn moves this parsing to
                    // the I/O dispatcher.
                    ObjectMapperFactory.getObjectMapper().readValue(it.responseJson, responseType)
                }
                .flowOn(connector.ioDispatcher())
        )
    } else {
        val appEIDPID = if (connector.hasEvent()) connector.activeEvent.appEIDPID ?: "" else ""

        // Nothing is emitted when no row matches, so the collector may receive no value.
        connector.database().dao().getResponse(url, paramsRaw.hashCode(), appEIDPID)?.let {
            emit(ObjectMapperFactory.getObjectMapper().readValue(it.responseJson, responseType))
        }
    }
}
