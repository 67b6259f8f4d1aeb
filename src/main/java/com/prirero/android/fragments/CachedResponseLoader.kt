/*
 * Reads the cached response stored under key, filtered by the current event's appEIDPID, decodes
 * its JSON on the cache's dispatcher, and emits just the first decoded list to the caller's
 * collector.
 */
package com.prirero.android.fragments

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn
import o.ResponseCache

class CachedResponseLoader(
    private val deser: ResponseCache,
    private val key: String,
) {

    suspend fun load(collector: FlowCollector<in List<Map<String, Any>>?>) {

        val event = deser.event
        // With no event, the DAO query runs with an empty appEidPid.
        val appEidPid = if (event != null) event.appEIDPID else ""
        val typeRef = ResponseTypeReference()

        val defaults = deser.database
        val responseFlow = defaults.dao()
            .getResponseFlow(key, 0, appEidPid).distinctUntilChanged()
        val jsonFlow = ResponseJsonFlow(responseFlow)
        val decodedFlow = DecodedResponseFlow(jsonFlow, typeRef).flowOn(deser.dispatcher)

        // firstOrNull stops collecting after one value and emits null if the flow ends without
        // any.
        collector.emit(decodedFlow.firstOrNull())
    }
}
