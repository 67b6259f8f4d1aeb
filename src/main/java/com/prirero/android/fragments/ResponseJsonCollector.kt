package com.prirero.android.fragments

import com.prirero.android.domain.db.dto.DBCachedResponse
import kotlinx.coroutines.flow.FlowCollector

// Passes on the cached response JSON, skipping missing responses and empty bodies.
class ResponseJsonCollector<T>(
    private val collector: FlowCollector<String>
) : FlowCollector<T> {

    /**
     * T must be DBCachedResponse; null rows or null responseJson emit nothing downstream.
     */
    override suspend fun emit(value: T) =
        (value as DBCachedResponse?)?.responseJson
            ?.let { collector.emit(it) } ?: Unit
}
