package com.prirero.android.fragments

import com.prirero.android.domain.db.dto.DBCachedResponse

import kotlinx.coroutines.flow.FlowCollector

// Passes on the cached response JSON, skipping missing responses and empty bodies.
class ResponseJsonCollector<T>(private val collector: FlowCollector<String>) : FlowCollector<DBCachedResponse?> {
    override suspend fun emit(value: DBCachedResponse?) {
        // A null response or null JSON emits nothing, so downstream sees no value.
        value?.responseJson?.let {
            collector.emit(it)
        }
    }
}
