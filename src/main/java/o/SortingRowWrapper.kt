/*
 * Recomposition entry that redraws the sorting row with the captured change flags, setting their
 * lowest bit.
 */
package o

class SortingRowWrapper(
    private val holder: QnAStateHolder,
    private val flag: Boolean,
    private val changed: Int,
) : ((Composer, Int) -> Unit) {
    override fun invoke(composer: Composer, changedBits: Int) {
        Questions.SortingRow(holder, flag, composer, changed or 1)
    }
}
