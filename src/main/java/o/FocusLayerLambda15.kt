/*
 * Updates firstNode with the captured FocusTarget object itself, plus a null third argument.
 */
package o

internal class FocusLayerLambda15(private val target: FocusTarget) : (FocusDescendants) -> Unit {

    override fun invoke(focusDescendants: FocusDescendants) {
        MediaExpandedAltMode.read.update(focusDescendants.firstNode, target, null)
    }
}
