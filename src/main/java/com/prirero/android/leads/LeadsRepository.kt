/*
 * Declares lead access: a state flow of counts, a term search, and cursor-based loading that
 * returns the raw response map.
 */
package com.prirero.android.leads

import kotlinx.coroutines.flow.StateFlow

interface LeadsRepository {
    val leadsCountFlow: StateFlow<LeadsCount>

    suspend fun searchLeads(searchTerm: String, onError: () -> Unit): List<Lead>
    suspend fun loadLeadsList(
        cursor: String?,
        type: LeadsRepositoryImpl.LeadsType,
        onError: () -> Unit
    ): Map<String, Any?>
}
