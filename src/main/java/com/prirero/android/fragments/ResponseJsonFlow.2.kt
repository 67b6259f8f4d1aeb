package com.prirero.android.fragments

import com.prirero.android.domain.db.dto.DBCachedResponse

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ResponseJsonFlow(private val flow: Flow<DBCachedResponse?>) : Flow<String> {
    /**
     * Only non-null response JSON strings reach the collector; nulls are dropped.
     */
    override suspend fun collect(collector: FlowCollector<String>) = flow.collect(ResponseJsonCollector<DBCachedResponse?>(collector))
}
