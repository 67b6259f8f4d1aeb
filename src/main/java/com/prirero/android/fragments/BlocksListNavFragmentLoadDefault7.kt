package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import app.EventRepository
import com.prirero.android.utils.ObjectMapperFactory

/**
 * Sends a GET request and emits its response converted to [responseType].
 */
internal suspend fun FlowCollector<Any?>.BlocksListNavFragmentLoadDefault7(
    connector: EventRepository,
    url: String,
    headers: Map<String, String>,
    onlyCache: Boolean,
    responseType: TypeReference<out Any?>
) {
    // There is no catch here. A failed request propagates to the collector, and nothing is
    // emitted.
    val json = connector.sendRequest("GET", url, null, headers, onlyCache)
    // The request returns the response as JSON text, read into responseType; no text is null.
    val result = json?.let { ObjectMapperFactory.getObjectMapper().readValue(it, responseType) }
    emit(result)
}
