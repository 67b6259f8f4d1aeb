package o

/** The options of each remote filter, by filter key, as the options request answered them. */
data class OptionsState(val entries: Map<String, List<String>>)
