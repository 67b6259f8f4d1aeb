/*
 * Forwards each cached row's responseJson to a wrapped string collector.
 */
package com.prirero.android.fragments

import com.prirero.android.domain.db.dto.DBCachedResponse
import kotlinx.coroutines.flow.FlowCollector

internal class BlocksNavCachedJsonCollector(private val collector: FlowCollector<String>) : FlowCollector<DBCachedResponse?> {

    override suspend fun emit(value: DBCachedResponse?) {
        // Null rows or null JSON are skipped, not emitted.
        val responseJson = value?.responseJson ?: return
        collector.emit(responseJson)
    }
}
