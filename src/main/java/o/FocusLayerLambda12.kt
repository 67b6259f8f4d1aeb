/*
 * Updates only firstNode through MediaExpandedAltMode.read, with the captured changed.value and
 * null.
 */
package o

internal class FocusLayerLambda12(private val changed: FocusValue) : (FocusDescendants) -> Unit {

    override fun invoke(focusDescendants: FocusDescendants) {
        MediaExpandedAltMode.read.update(focusDescendants.firstNode, changed.value, null)
    }
}
