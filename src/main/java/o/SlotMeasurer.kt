/*
 * Lays out one child whose width and left edge blend between the current item and a neighbour as a
 * pager scrolls. The current page is mapped through indexMapper and capped at the last item. The
 * sign of pageOffset picks the next or previous item, and its size sets the blend weight.
 */
package o

import kotlin.math.max
import kotlin.math.min

/**
 * Measures and places the child for the current slot. Its width and horizontal
 * position are interpolated between the neighbouring [PlaceableItem]s by the page offset.
 */
class SlotMeasurer(
    private val items: List<PlaceableItem>,
    private val indexMapper: (Int) -> Int,
    private val pagePosition: PagePosition
) : (MeasuringScope, LayoutMeasurer, SizeLimits) -> LayoutResult {

    override fun invoke(scope: MeasuringScope, measurer: LayoutMeasurer, limits: SizeLimits): LayoutResult {
        val constraints = limits.packedValue
        val result: LayoutResult
        // With no items nothing is placed, and the layout takes the full maximum width at zero
        // height.
        if (items.isEmpty()) {
            val layoutWidth = SizeLimits.maxWidth(constraints)
            result = scope.layout(layoutWidth, 0, emptyMap()) { }
        } else {
            // If indexMapper returns 7 with 5 items, the index is capped at 4.
            val index = min(
                items.lastIndex,
                indexMapper(((pagePosition.currentPage as ValueHolder).current() as Number).toInt())
            )
            val current = items[index]
            val previous = items.getOrNull(index - 1)
            val next = items.getOrNull(index + 1)
            val offset = (pagePosition.pageOffset.value() as Number).toFloat()

            val width: Int
            // With offset 0.25, a current width of 100 and a next width of 140, this gives 0.75 *
            // 100 + 0.25 * 140 = 110 before conversion to pixels.
            if (offset > 0.0f && next != null) {
                width = scope.toPx(Length.of((1.0f - offset) * current.width + next.width * offset))
            } else if (offset < 0.0f && previous != null) {
                val fraction = -offset
                width = scope.toPx(Length.of((1.0f - fraction) * current.width + fraction * previous.width))
            } else {
                width = scope.toPx(current.width)
            }

            // The left edge uses the same neighbour choice and weights as the width.
            val left: Int
            if (offset > 0.0f && next != null) {
                left = scope.toPx(Length.of((1.0f - offset) * current.left + offset * next.left))
            } else if (offset < 0.0f && previous != null) {
                val fraction = -offset
                left = scope.toPx(Length.of((1.0f - fraction) * current.left + fraction * previous.left))
            } else {
                left = scope.toPx(current.left)
            }

            // Equal min and max widths force the child to exactly the blended width, while its
            // height may range up to the incoming maximum.
            val child = measurer.measure(
                SizeLimitsFactory.create(width, width, 0, SizeLimits.maxHeight(constraints))
            )
            val layoutWidth = SizeLimits.maxWidth(constraints)
            // The layout is at least the minimum height even when the child is shorter.
            val layoutHeight = max(child.height, SizeLimits.minHeight(constraints))
            result = scope.layout(layoutWidth, layoutHeight, emptyMap()) { placement ->
                // a child shorter than the minimum height is pushed to the bottom
                MeasuredChild.Placement.place(
                    placement,
                    child,
                    left,
                    max(SizeLimits.minHeight(constraints) - child.height, 0),
                    null
                )
            }
        }
        return result
    }
}
