/*
 * Implements StringPairListener with an onPair that ignores both strings.
 */
package o

internal object NoOpListener : StringPairListener {
    override fun onPair(
        first: String,
        second: String
    ) {
    }
}
