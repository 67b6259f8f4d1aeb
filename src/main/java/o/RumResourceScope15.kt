/*
 * Binds a fixed string to a callback and passes it on each invocation.
 */
package o

class `RumResourceScope$15`(private val function: (kotlin.String) -> kotlin.Unit, private val s: String) : () -> kotlin.Unit {
    override operator fun invoke() {
        function.invoke(s)
    }
}
