/*
 * When invoked, calls RumResourceScope.read with the held state and true.
 */
package o

class `RumResourceScope$17`(private val state: `SizeKt$createFillHeightModifier$1`<kotlin.Boolean>) : () -> kotlin.Unit {
    override operator fun invoke() {
        RumResourceScope.read(state, true)
    }
}
