package o

/**
 * Replaces the items of the adapter of [source] with one for [query] and filters them again.
 */
class DropdownRefresher(
    private val source: ParticipantSearchController,
    private val query: String
) {

    fun refresh() {
        // Clearing first leaves the SearchTermItem as the only item; if the adapter has no filter,
        // filtering is skipped.
        ParticipantSearchController.adapter(source).clear()
        ParticipantSearchController.adapter(source).add(SearchTermItem(query))
        ParticipantSearchController.adapter(source).filter?.filter(null, DropDownFilterListener(source))
    }

    companion object {
        @JvmStatic
        fun showDropDown(source: ParticipantSearchController) {
            ParticipantSearchController.dropDownView(source).showDropDown()
        }
    }
}
