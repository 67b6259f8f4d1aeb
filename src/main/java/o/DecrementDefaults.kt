/*
 * Acts on the marker argument only. A non-null marker throws UnsupportedOperationException; with
 * null, counter, value and mask go unused and the call does nothing.
 */
package o

object DecrementDefaults {
    @JvmStatic
    fun decrement(counter: Counter, value: Long, mask: Int, marker: Any?)
    {
        if (marker != null) {
            throw UnsupportedOperationException("Super calls with default arguments not supported in this target, function: decrement")
        }
    }
}
