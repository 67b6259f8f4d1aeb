/*
 * Updates firstNode through MediaExpandedAltMode.read using the captured changed.value, passing
 * null last.
 */
package o

internal class FocusLayerLambda16(private val changed: FocusValue) : (FocusDescendants) -> Unit {

    override fun invoke(focusDescendants: FocusDescendants) {
        MediaExpandedAltMode.read.update(focusDescendants.firstNode, changed.value, null)
    }
}
