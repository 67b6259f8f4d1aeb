package o

/** The options a user picked in a list's remote filters: for each filter key, its chosen values. */
data class FilterSelection(val selected: Map<String, List<String>>)
