/*
 * Singleton that updates firstNode with the descendants' own info.value and null.
 */
package o

internal object FocusLayerLambda13 : (FocusDescendants) -> Unit {

    override fun invoke(focusDescendants: FocusDescendants) {
        MediaExpandedAltMode.read.update(focusDescendants.firstNode, focusDescendants.info.value, null)
    }
}
