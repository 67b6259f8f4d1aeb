/*
 * Builds a state holder starting at false through UiFactories.stateOf on every call.
 */
package o

object DefaultFalseProvider : () -> Any {
    override fun invoke(): Any = UiFactories.stateOf(false, null)
}
