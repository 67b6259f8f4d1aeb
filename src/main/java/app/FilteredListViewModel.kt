/*
 * Builds a paged, filterable list for one navigation document, keyed by a path read from its
 * remote data source. A search query and the filter selection stored for that path are combined,
 * and each change replaces the current pager with a new one. Every new result set is announced on
 * resetEvents just before its pages flow out through uiState. The filter selection for the path is
 * cleared when the view model is destroyed.
 */
package app

import common.ServiceLocator

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import com.prirero.android.models.navdoc.DecoratedNavDoc
import com.prirero.android.models.navdoc.RenderableNavDoc
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import o.FilterSelection

class FilteredListViewModel(
    private val repository: EventRequest = EventRequest(),
    private val navDoc: DecoratedNavDoc,
    private val filterStore: FilterStore = ServiceLocator.filterStore(),
) : ViewModel() {

    /**
     * This key is used for the filter store lookup, for the clear in onCleared and by every paging
     * source; it falls back when remoteDs or its "path" entry is missing or not a String.
     */
    private val path: String = (navDoc.remoteDs?.get("path") as? String) ?: ""

    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    /**
     * The single extra buffer slot lets emit return without waiting on a slow collector while that
     * slot is free.
     */
    private val _resetEvents = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val resetEvents: Flow<Unit> = _resetEvents

    private val _query = MutableStateFlow("")
    val query: StateFlow<String> = _query.asStateFlow()

    /**
     * Stays shared for 5 seconds after the last subscriber leaves, so a brief gap such as a
     * rotation does not restart the store flow.
     */
    val filters: StateFlow<FilterSelection> = filterStore.filtersFor(path)
        .distinctUntilChanged()
        .stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5000L),
            FilterSelection(emptyMap())
        )

    /**
     * After 300 ms of query quiet, any query or filter change cancels the previous pager and
     * starts a new one. cachedIn lets later collectors reuse the loaded pages instead of
     * refetching them.
     */
    @Suppress("OPT_IN_USAGE")
    val uiState: Flow<FilteredListState> = _query.debounce(300L)
        .combine(filters, ::Pair)
        .transformLatest { (query, selection) ->
            val pages = pagedItems(query, selection.selected)
            // signals that a new result set is about to start
            _resetEvents.emit(Unit)
            emitAll(pages)
        }
        .cachedIn(viewModelScope)
        .map { FilteredListState(pagingData = it).also { _isLoading.emit(false) } }
        .onStart { emit(FilteredListState(isLoading = true)) }
        .stateIn(
            viewModelScope,
            SharingStarted.Eagerly,
            FilteredListState(isLoading = true)
        )

    /**
     * StateFlow ignores a query equal to the current one, so retyping the same text does not
     * reload.
     */
    fun updateQuery(query: String) {
        viewModelScope.launch {
            _query.emit(query)
        }
    }

    override fun onCleared() {
        filterStore.clear(path)
        super.onCleared()
    }

    private fun pagedItems(query: String, selected: Map<String, List<String>>) =
        Pager(PagingConfig(pageSize = 50)) {
            // Paging requests 50 items per page, and each invalidation builds a fresh source with
            // the captured query and filters.
            RemotePagingSource(navDoc as RenderableNavDoc, repository, path, query, selected)
        }.flow

    class Factory(
        private val navDoc: DecoratedNavDoc,
    ) : ViewModelProvider.Factory {

        /**
         * Only navDoc is passed, so the repository and filter store use their constructor
         * defaults.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            FilteredListViewModel(navDoc = navDoc) as T
    }
}
