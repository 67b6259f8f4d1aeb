/*
 * Reads the stored value for an endpoint from the local database, decodes it and emits at most one
 * result to the calling flow collector.
 */
package com.prirero.android.models.ds

import com.fasterxml.jackson.core.type.TypeReference
import common.Mapper
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn

/**
 * Emits the first value stored for [endpoint], or null when there is none.
 */
internal suspend fun FlowCollector<Any?>.emitEndpoint(
    mapper: Mapper,
    endpoint: String
) {
    // Without a stored app id the query is filtered by an empty string.
    val appId: String = if (mapper.hasAppId()) mapper.read().appEIDPID else ""
    // The anonymous subclass keeps the generic type at runtime so Jackson can decode to it.
    val reference = object : TypeReference<Any>() {}

    // Consecutive duplicate rows are dropped, upstream work runs on the mapper's dispatcher, and
    // only the first decoded value is taken before the query flow is cancelled.
    mapper.database().dao().query(endpoint, 0, appId)
        .distinctUntilChanged()
        .decodeEndpoint(reference)
        .flowOn(mapper.dispatcher())
        .firstOrNull()
        .let {
            // Emits null when the query completes without producing any value.
            emit(it)
        }
}
