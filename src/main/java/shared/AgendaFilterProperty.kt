package shared

import common.EventProperties

/**
 * Properties of AgendaFiltersEvent: the agenda list, whether the filters were applied, the filters
 * as JSON text and the search query.
 */
class AgendaFilterProperty(val listId: String) : EventProperties() {
    var hasBeenApplied: Boolean? = null
    var filters: String? = null
    var query: String? = null
}
