/*
 * Builds a paged stream of agenda rows for one day from SessionsPagingSource, which is seeded with
 * an already loaded first page and an offline flag. The Factory passes the same three values
 * through so the view model provider can construct it, and the Pager flow is cached in
 * viewModelScope so collectors share loaded pages.
 */
package com.prirero.android.fragments.agenda

import com.prirero.android.models.agenda.BaseAgendaRowInfo
import kotlinx.coroutines.flow.Flow
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn

internal class AgendaDayViewModel(
    val agendaProvider: AgendaProvider,
    val firstPage: Map<String, Any>,
    val isInOfflineMode: Boolean
) : ViewModel() {

    class Factory(
        private val agendaProvider: AgendaProvider,
        private val firstPage: Map<String, Any>,
        private val isInOfflineMode: Boolean
    ) : ViewModelProvider.Factory {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Whatever modelClass asks for, an AgendaDayViewModel is built.
            return AgendaDayViewModel(agendaProvider, firstPage, isInOfflineMode) as T
        }
    }

    // Page size comes from the first page's "limit", defaulting to 50
    val pageSize: Int = firstPage["limit"] as? Int ?: 50

    // Prefetch a quarter page, no placeholders, first load of one page; cached in this view model's scope
    val flow: Flow<PagingData<BaseAgendaRowInfo>> = Pager(
            PagingConfig(pageSize, pageSize / 4, false, pageSize)
        ) {
            // Pager calls this lambda for each new source, so every source gets the same
            // firstPage; with limit 40 it prefetches 10 rows.
            SessionsPagingSource(
                agendaProvider = agendaProvider,
                firstPage = firstPage,
                isInOfflineMode = isInOfflineMode,
            )
        }.flow.cachedIn(viewModelScope)
}
