package o

/**
 * What the remote filters screen shows: the options of each filter ([options]), the options picked
 * per filter ([filters]), whether they are still loading and whether every group opens expanded.
 */
data class FiltersState(
    val isLoading: Boolean = false,
    val filters: Map<String, List<String>> = emptyMap(),
    val options: Map<String, List<String>> = emptyMap(),
    val expandAll: Boolean = false,
)
