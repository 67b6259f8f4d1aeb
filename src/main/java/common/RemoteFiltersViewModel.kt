package common

import com.prirero.android.models.navdoc.NavDoc
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import androidx.lifecycle.ViewModel as ViewModelBase
import androidx.lifecycle.ViewModelProvider as ModelProvider

class RemoteFiltersViewModel(
    private val doc: NavDoc,
    private val repository: FilterRepository = defaultFilterRepository()
) : ViewModelBase() {

    var handled = false

    /**
     * A missing or non-string "path" gives an empty path.
     */
    private val path: String = run {
        val p = doc.remoteDsFilters?.get("path")
        p as? String ?: ""
    }
    private val remotePath: String = doc.remoteDs?.get("path") as? String ?: ""

    private val state = MutableStateFlow(UiState(true))
    val uiState = state.asStateFlow()

    // Current selection, copied from the cached entry of the remote path
    private var entries: MutableMap<String, List<String>> = mutableMapOf()

    init {
        modelScope.launch {
            // Without a "filters" list nothing loads and the state stays at the initial
            // UiState(true).
            val filters = doc.remoteDsFilters?.get("filters") as? List<String> ?: return@launch

            state.emit(UiState(true))
            val readEntry = repository.loadMetadata(path, filters)
            // Selection comes from the cache under remotePath, not path; no cached entry gives an
            // empty selection.
            val metadata = repository.cache.value.get(remotePath) ?: Metadata(emptyMap())
            entries = metadata.entries.toMutableMap()

            // A null result from loadMetadata leaves the loading state in place.
            readEntry?.let {
                val readable = Metadata(entries.toMutableMap())
                state.emit(UiState(channels = readEntry.entries, readRec = readable.entries, isOpened = true))
            }
        }
    }

    class Factory(
        private val doc: NavDoc
    ) : ModelProvider.Factory {
        override fun <VM : ViewModelBase> create(modelClass: Class<VM>): VM =
            RemoteFiltersViewModel(doc) as VM
    }
}
