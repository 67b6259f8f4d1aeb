/*
 * Forwards each invocation unchanged to the wrapped defaultRole function and returns Unit.
 */
package o

internal class FocusLayerLambda17(private val defaultRole: () -> Unit) : () -> Unit {

    override fun invoke() {
        defaultRole.invoke()
    }
}
