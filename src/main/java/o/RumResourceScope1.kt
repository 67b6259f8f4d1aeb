/*
 * Invokes the wrapped no-argument callback, or does nothing when it is null.
 */
package o

class `RumResourceScope$1`(private val function: (() -> kotlin.Unit)?) : () -> kotlin.Unit {
    override operator fun invoke() {
        function?.invoke()
    }
}
