/*
 * Lazy-list item content that draws the Q&A sorting row for the given holder and flag, then a
 * divider under it. Both are skipped when the item's change bits show no change and the composer
 * is skipping.
 */
package o

import androidx.preference.PreferenceGroup

internal class QuestionListContent(
    private val holder: QnAStateHolder,
    private val flag: Boolean,
    private val changed: Int,
    private val task: ColorPalette,
) : ((PreferenceGroup.LazyItemScope, Composer, Int) -> Unit) {
    override fun invoke(list: PreferenceGroup.LazyItemScope, composer: Composer, changedBits: Int) {
        if ((changedBits and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // Captured change flags moved into the sorting row's parameter slots
        Questions.SortingRow(
            holder,
            flag,
            composer,
            (changed shr 6 and 0xE) or (changed shl 3 and 0x70),
        )
        // Reading backgroundShades[1] needs at least two background shades in the palette.
        val dividerColor = task.backgroundShades[1].color
        DividerComposables.divider(
            null,
            dividerColor,
            0f,
            0f,
            composer,
            0x0,
            0xD,
        )
    }
}
