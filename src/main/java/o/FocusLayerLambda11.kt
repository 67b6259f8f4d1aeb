/*
 * Calls MediaExpandedAltMode.read.update on firstNode, then on secondNode, giving both
 * changed.value and a null third argument.
 */
package o

internal class FocusLayerLambda11(private val changed: FocusValue) : (FocusDescendants) -> Unit {

    override fun invoke(focusDescendants: FocusDescendants) {
        MediaExpandedAltMode.read.update(focusDescendants.firstNode, changed.value, null)
        MediaExpandedAltMode.read.update(focusDescendants.secondNode, changed.value, null)
    }
}
