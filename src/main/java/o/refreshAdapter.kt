/*
 * Empties the adapter first, if one is set, then loads suggestions for the query.
 */
package o

internal suspend fun SuggestionsController.refreshSuggestions(query: String) {
    adapter?.clear()
    loadSuggestions(query)
}
