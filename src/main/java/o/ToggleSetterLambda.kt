/*
 * Writes each received boolean straight into the wrapped flag callback.
 */
package o

internal class ToggleSetterLambda(private val flag: BooleanCallback<Boolean>) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        flag.set(value)
    }
}
