/*
 * Gives a float offset for a snap layout: its start scroll offset minus its before-content
 * padding.
 */
package o

class PageOffsetFunction : Function1<SnapLayoutInfo, Float> {
    override fun invoke(indicator: SnapLayoutInfo): Float {
        val currentPagePositionOffsetFraction = indicator.beforeContentPadding()
        val startPosition = indicator.startScrollOffset()
        // A start offset of 120 with padding 20 gives 100.0.
        return startPosition.toFloat() - currentPagePositionOffsetFraction
    }
    companion object {
        @JvmField
        val INSTANCE = PageOffsetFunction()
    }
}
