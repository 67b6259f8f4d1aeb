package app

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import o.FilterSelection

/** The filter selections of the filterable lists, kept for the app's lifetime under each list's path. */
class FilterStore {
    val filters = MutableStateFlow<Map<String, FilterSelection>>(emptyMap())

    /** The selection stored under [path]; an empty selection while none is stored. */
    fun filtersFor(path: String): Flow<FilterSelection> =
        filters.map { it[path] ?: FilterSelection(emptyMap()) }

    fun clear(path: String) {
        filters.update { it - path }
    }
}
