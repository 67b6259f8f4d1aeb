/*
 * Updates firstNode, then secondNode, through MediaExpandedAltMode.read, giving each the captured
 * changed.value and null.
 */
package o

internal class FocusLayerLambda10(private val changed: FocusValue) : (FocusDescendants) -> Unit {

    override fun invoke(focusDescendants: FocusDescendants) {
        MediaExpandedAltMode.read.update(focusDescendants.firstNode, changed.value, null)
        MediaExpandedAltMode.read.update(focusDescendants.secondNode, changed.value, null)
    }
}
