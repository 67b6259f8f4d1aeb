/*
 * Turns the app script executor's callbacks into suspend calls and keeps the lead totals as shared
 * state. loadLeadsList sends scanned_by and an optional cursor, returns the raw response map, and
 * writes any numeric total into leadsCountFlow under the list's type. searchLeads sends the term
 * and converts each returned map to MyLead or OtherLead. On a script error, the error is logged,
 * the caller's onError runs and runScript yields null, which becomes an empty map or list.
 */
package com.prirero.android.leads

import com.fasterxml.jackson.module.kotlin.convertValue
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.suspendCancellableCoroutine
import common.ServiceLocator
import timber.log.Timber
import kotlin.coroutines.resume

/**
 * Leads come from the event's app scripts: a page of my leads or of my colleagues' leads (with
 * the next page's cursor and the total), and a search over both.
 */
class LeadsRepositoryImpl : LeadsRepository {

    enum class LeadsType(val scannedBy: String) {
        Mine(Lead.SCANNED_BY_ME),
        Others(Lead.SCANNED_BY_OTHERS)
    }

    /**
     * Both counts start at 0. A count changes only when a list response of its type carries a
     * numeric "total", and a later page replaces the value rather than adding to it.
     */
    private val _leadsCountFlow = MutableStateFlow(LeadsCount(0, 0))
    override val leadsCountFlow: StateFlow<LeadsCount> = _leadsCountFlow.asStateFlow()

    override suspend fun loadLeadsList(
        cursor: String?,
        type: LeadsType,
        onError: () -> Unit
    ): Map<String, Any?> {
        val params = mutableMapOf<String, Any?>(PARAM_SCANNED_BY to type.scannedBy)
        // With a null cursor the request carries only scanned_by.
        cursor?.let { params[PARAM_CURSOR] = it }
        val response = runScript(AppScriptInfo(LIST_ENDPOINT, params), onError) ?: return emptyMap()
        (response[KEY_TOTAL] as? Number)?.toInt()?.let { total ->
            _leadsCountFlow.update {
                // A Mine response with total 12 turns {mine=3, others=5} into {mine=12, others=5}.
                // update applies the copy atomically.
                when (type) {
                    LeadsType.Mine -> it.copy(mine = total)
                    LeadsType.Others -> it.copy(others = total)
                }
            }
        }
        return response
    }

    override suspend fun searchLeads(searchTerm: String, onError: () -> Unit): List<Lead> {
        val response = runScript(AppScriptInfo(SEARCH_ENDPOINT, mapOf(PARAM_SEARCH to searchTerm)), onError)
        // A failed script, a missing "leads" key or a non-list value each give an empty list.
        // Entries that are not maps are dropped below.
        val leads = response?.get(KEY_LEADS) as? List<*> ?: return emptyList()
        val mapper = ObjectMapperFactory.getObjectMapper()
        // A lead scanned by me is one of mine; every other lead was scanned by a colleague.
        return leads.filterIsInstance<Map<*, *>>().map { lead ->
            if (lead[KEY_SCANNED_BY] == Lead.SCANNED_BY_ME) {
                mapper.convertValue<Lead.MyLead>(lead)
            } else {
                mapper.convertValue<Lead.OtherLead>(lead)
            }
        }
    }

    /**
     * A successful result that is not a map becomes an empty map, so null only ever means the
     * error callback ran.
     */
    @Suppress("UNCHECKED_CAST")
    private suspend fun runScript(info: AppScriptInfo, onError: () -> Unit): Map<String, Any?>? =
        suspendCancellableCoroutine { continuation ->
            ServiceLocator.appScriptsExecutor().executeAppScript(
                info,
                { result -> continuation.resume(result as? Map<String, Any?> ?: emptyMap()) },
                { error ->
                    Timber.e(error)
                    // onError runs before resume, so the caller's handler has been invoked by the
                    // time the suspended call returns null.
                    onError()
                    continuation.resume(null)
                }
            )
        }

    companion object {
        private const val LIST_ENDPOINT = "leads/list-leads"
        private const val SEARCH_ENDPOINT = "leads/search-leads"
        private const val PARAM_SCANNED_BY = "scanned_by"
        private const val PARAM_CURSOR = "cursor"
        private const val PARAM_SEARCH = "search"
        private const val KEY_LEADS = "leads"
        private const val KEY_TOTAL = "total"
        private const val KEY_SCANNED_BY = "scanned_by"
    }
}
