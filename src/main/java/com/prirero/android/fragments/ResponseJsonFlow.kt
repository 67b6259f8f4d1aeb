package com.prirero.android.fragments

import com.prirero.android.domain.db.dto.DBCachedResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Turns cached-response rows into their raw JSON, one string per row that has JSON.
 * Downstream sees only JSON strings; null database rows are skipped, never forwarded.
 */
class ResponseJsonFlow(
    private val source: Flow<DBCachedResponse?>
) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) =
        source.collect(ResponseJsonCollector(collector))
}
