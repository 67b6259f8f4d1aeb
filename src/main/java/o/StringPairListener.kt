package o

/**
 * Receives a pair of strings.
 */
internal fun interface StringPairListener {
    fun onPair(first: String, second: String)
}
