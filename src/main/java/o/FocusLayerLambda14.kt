/*
 * Runs the wrapped defaultRole callback each time this function is invoked.
 */
package o

internal class FocusLayerLambda14(private val defaultRole: () -> Unit) : () -> Unit {

    override fun invoke() {
        defaultRole.invoke()
    }
}
