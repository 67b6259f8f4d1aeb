/*
 * Provides a shared no-op () -> Unit for callbacks that need no action.
 */
package o

object EmptyUnitFunction : () -> Unit {
    override operator fun invoke() {

    }
}
