/*
 * Calls RumResourceScope.read(state, false) and then forwards the chosen string, so the state
 * update always happens before the callback.
 */
package o

internal class `RumResourceScope$18$2$1$1$1`(private val function: (kotlin.String) -> kotlin.Unit, private val state: `SizeKt$createFillHeightModifier$1`<kotlin.Boolean>) : (kotlin.String) -> kotlin.Unit {
    override operator fun invoke(value: kotlin.String) {
        RumResourceScope.read(state, false)
        function.invoke(value)
    }
}
