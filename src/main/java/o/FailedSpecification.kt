/*
 * Represents a specification check that has already failed: it builds one
 * WindowStrictModeException up front, and compute throws it, logs the message or returns null
 * depending on the verification mode. Later require calls leave it unchanged, so a chain of checks
 * keeps the first failure.
 */
package o

import androidx.window.core.SpecificationComputer
import androidx.window.core.SpecificationComputer.VerificationMode
import androidx.window.core.WindowStrictModeException

internal class FailedSpecification<T : Any>(
    private val value: T,
    private val tag: String,
    private val message: String,
    private val logger: SpecificationLogger,
    private val mode: SpecificationComputer.VerificationMode
) : SpecificationComputer<T>() {

    /**
     * Built once at construction, so STRICT mode throws the same instance on every compute; the
     * first two stack frames are removed before it is stored.
     */
    private val exception: WindowStrictModeException = run {
        val sanitizedException = WindowStrictModeException(createMessage(value, message)).apply {
            val trimmedStackTrace = stackTrace.drop(2)
            // The array element type is resolved by name at runtime
            val elementType = Class.forName(elementTypeName())
            @Suppress("UNCHECKED_CAST", "PLATFORM_CLASS_MAPPED_TO_KOTLIN")
            val trimmedArray = (trimmedStackTrace as java.util.Collection<*>).toArray(
                java.lang.reflect.Array.newInstance(elementType, 0) as Array<Any?>
            ) as Array<StackTraceElement>
            setStackTrace(trimmedArray)
        }
        sanitizedException
    }

    /**
     * LOG and QUIET both yield null, so callers cannot tell them apart by the return value.
     */
    override fun compute(): T? = when (mode) {
            VerificationMode.STRICT -> throw exception
            VerificationMode.LOG -> {
                logger.log(tag, createMessage(value, message))
                null
            }
            VerificationMode.QUIET -> { null }
        }

    override fun require(
        description: String,
        predicate: (T) -> Boolean
    ): SpecificationComputer<T> {
        return this
    }

    private companion object {
        private val encodedBytes = byteArrayOf(67, 113, 94, 102, 11, -19, 23, 53, -60, 13, -11, 9, 59, -35, -31, 21, 0, -6, 25, -28, 19, 0, 0, 34, -37, 9, -6, 10, -7, -4)

        /**
         * Rebuilds a class name from encodedBytes: data[16] fixes the start value, the length and
         * the read position, then each next character is the previous one minus the next table
         * byte plus two.
         */
        private fun elementTypeName(): String {
            val data = encodedBytes
            val seed = data[16]
            var current = 106 - seed * 3
            val length = 27 - seed * 2
            var position = 4 - seed * 3
            val decoded = ByteArray(length)
            val last = length - 1
            var index = 0
            while (true) {
                decoded[index] = current.toByte()
                if (index == last) {
                    return String(decoded, Charsets.ISO_8859_1)
                }
                val step = data[position]
                index++
                position++
                current = current - step + 2
            }
        }
    }
}
