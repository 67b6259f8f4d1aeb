/*
 * Picks a page index by limiting a requested page to one step either side of the current page,
 * then to the valid item range.
 */
package o

class PageIndexCoercer : Function3<SnapLayoutInfo, Int, Int, Int> {
    /**
     * For current 5, target 9 and 4 items: 4..6 gives 6, then 0..3 gives 3. With zero items the
     * second range is empty and coerceIn throws.
     */
    override fun invoke(
        indicator: SnapLayoutInfo,
        currentPosition: Int,
        targetPage: Int,
    ): Int = targetPage.coerceIn(
        currentPosition - 1,
        currentPosition + 1
    ).coerceIn(
        0,
        indicator.totalItemsCount() - 1
    )

    companion object {
        @JvmField
        val INSTANCE = PageIndexCoercer()
    }
}
