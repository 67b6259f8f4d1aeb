/*
 * Click handler singleton whose onClick does nothing when invoked.
 */
package o

object CanvasClickAction : ClickSemantics.ClickSemanticsHandler {
    override fun onClick() {
    }
}
