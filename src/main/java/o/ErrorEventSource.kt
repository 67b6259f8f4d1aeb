/*
 * Wraps one string as an ErrorSource; toString yields the bare string.
 */
package o

data class ErrorEventSource(@JvmField val value: String) : ErrorSource {

    override fun toString(): String {
        return value
    }
}
