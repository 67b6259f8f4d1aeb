/*
 * Wraps a fixed value for SpecificationComputer checks: read returns it unchanged, and a failed
 * check hands the value, both tags, logger and mode to RetaggedValueComputer, while a passed one
 * keeps this instance.
 */
package o

import androidx.window.core.SpecificationComputer

internal class ValueComputer<T: Any>(
    private val item: T,
    private val tag: String,
    private val mode: SpecificationComputer.VerificationMode,
    private val logger: SpecificationLogger
) : SpecificationComputer<T>() {
    override fun read(): T {
        return item
    }

    override fun read(newTag: String, function: (T) -> Boolean): SpecificationComputer<T> {
        return if (function(item)) {
            this
        } else {
            RetaggedValueComputer(
                item,
                tag,
                newTag,
                logger,
                mode
            )
        }
    }
}
