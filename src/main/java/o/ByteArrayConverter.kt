/*
 * Wraps a ByteArray value in a ByteBuffer over the same array; any other value fails the cast.
 */
package o

import java.nio.ByteBuffer

internal class ByteArrayConverter : ValueConverter {
    override fun convert(value: Any?, callback: ContinuationCallback): Any {
        value as ByteArray
        return ByteBuffer.wrap(value)
    }
}
