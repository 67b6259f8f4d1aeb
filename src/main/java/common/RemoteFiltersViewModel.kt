/*
 * Loads the filter options for one remote path and shows them together with the user's current
 * selection. At creation, the model reads a filter list from the document's remote filter data and
 * fetches options for it from the repository. It seeds the selection from the shared filter
 * store's entry for the remote data path. It publishes the result through a state flow; the screen
 * collects the read-only view.
 */
package common

import app.FilterStore
import com.prirero.android.models.navdoc.NavDoc
import androidx.lifecycle.viewModelScope as modelScope
import o.FilterSelection as Metadata
import o.FiltersState as UiState
import o.OptionsRepository as FilterRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import androidx.lifecycle.ViewModel as ViewModelBase
import androidx.lifecycle.ViewModelProvider as ModelProvider

class RemoteFiltersViewModel(
    private val doc: NavDoc,
    private val repository: FilterRepository = FilterRepository(),
    val filtersHolder: FilterStore = ServiceLocator.filterStore()
) : ViewModelBase() {

    var hasChanges = false

    /**
     * If there is no remote filter data or no string "path" in it, this falls back to an empty
     * string.
     */
    private val path: String = run {
        val p = doc.remoteDsFilters?.get("path")
        p as? String ?: ""
    }
    val filterKey: String = doc.remoteDs?.get("path") as? String ?: ""

    /**
     * The loading state comes before any fetch, and it stays as the last state if the init
     * coroutine returns early.
     */
    val mutableUiState = MutableStateFlow(UiState(true))
    val uiState = mutableUiState.asStateFlow()

    // Current selection, copied from the cached entry of the remote path
    var selected: MutableMap<String, List<String>> = mutableMapOf()

    init {
        modelScope.launch {
            // Without a "filters" list, the coroutine stops here, so no fetch is made and the
            // selection stays empty.
            val filters = doc.remoteDsFilters?.get("filters") as? List<String> ?: return@launch

            mutableUiState.emit(UiState(true))
            val readEntry = repository.fetchOptions(path, filters)
            // Selection comes from the cache under filterKey (the remote_ds path), not path; no cached entry gives an
            // empty selection.
            val metadata = filtersHolder.filters.value.get(filterKey) ?: Metadata(emptyMap())
            selected = metadata.selected.toMutableMap()

            // If the fetch yields null, no new state is emitted; the selection is still loaded
            // from the cache.
            readEntry?.let {
                // The state gets its own copy, so later edits to selected do not change the map
                // already emitted.
                val readable = Metadata(selected.toMutableMap())
                mutableUiState.emit(UiState(options = readEntry.entries, filters = readable.selected, expandAll = true))
            }
        }
    }

    class Factory(
        private val doc: NavDoc
    ) : ModelProvider.Factory {
        /**
         * Builds the model from the doc alone, so the repository and filter store come from the
         * constructor defaults.
         */
        override fun <VM : ViewModelBase> create(modelClass: Class<VM>): VM =
            RemoteFiltersViewModel(doc) as VM
    }
}
