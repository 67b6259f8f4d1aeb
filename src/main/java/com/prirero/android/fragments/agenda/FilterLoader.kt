/*
 * Loads the filter categories for the current event from a stored JSON document and emits the
 * first parsed result to a collector. The database flow skips repeated values and documents
 * without JSON, then parses with the shared object mapper on the owner's dispatcher.
 */
package com.prirero.android.fragments.agenda

import com.fasterxml.jackson.core.type.TypeReference

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

import common.DocumentRepository

internal class FilterLoader(private val owner: DocumentRepository, private val endpoint: String) {

    suspend fun loadFilters(collector: FlowCollector<List<FilterCategory>?>) {
        val endpoint = endpoint
        val eventId: String = owner.event?.appEIDPID.orEmpty()
        // The anonymous subclass keeps the full generic type, so Jackson builds FilterCategory
        // elements.
        val typeRef = object : TypeReference<List<FilterCategory>>() {}

        val flow = owner.database.documentDao()
            .observeDocument(endpoint, 0, eventId)
            .distinctUntilChanged()
            .map { it?.json }
            .filterNotNull()
            .map { json ->
                DocumentRepository.objectMapper.readValue(json, typeRef)
            }
            .flowOn(owner.dispatcher)

        // Waits for the first parsed document and emits null only if the flow ends first; parse
        // errors reach the caller.
        collector.emit(
            flow.firstOrNull(),
        )
    }
}
