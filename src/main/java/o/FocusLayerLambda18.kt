/*
 * Sends changed.value to firstNode via MediaExpandedAltMode.read.update, with null as the third
 * argument.
 */
package o

internal class FocusLayerLambda18(private val changed: FocusValue) : (FocusDescendants) -> Unit {

    override fun invoke(focusDescendants: FocusDescendants) {
        MediaExpandedAltMode.read.update(focusDescendants.firstNode, changed.value, null)
    }
}
