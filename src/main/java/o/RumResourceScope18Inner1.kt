/*
 * When invoked, unconditionally calls RumResourceScope.read with the held state and false.
 */
package o

internal class `RumResourceScope$18$1$1`(private val state: `SizeKt$createFillHeightModifier$1`<kotlin.Boolean>) : () -> kotlin.Unit {
    override operator fun invoke() {
        RumResourceScope.read(state, false)
    }
}
