/*
 * Places a dropdown popup beside its anchor inside the window. For each axis it tries candidate
 * positions in order and keeps the first that fits, with fixed fallbacks when none does. It
 * reports the final bounds through onPositionCalculated, then returns the packed offset.
 */
package o

import androidx.compose.ui.unit.LayoutDirection
import kotlin.math.max

internal data class DropdownMenuPositionProvider(
    private val contentOffset: DrawCacheHelper,
    private val density: PrimitiveStream,
    private val onPositionCalculated: (anchorBounds: IntRect, menuBounds: IntRect) -> Unit
) : PopupPositionProvider {

    override fun calculatePosition(anchorBounds: IntRect, windowSize: Long, layoutDirection: LayoutDirection, popupSize: Long): Long {
        val verticalMargin = density.roundToPx(PointerScrollableSpacing.menuVerticalMargin())
        val contentOffsetX = density.roundToPx(contentOffset.x)
        val contentOffsetY = density.roundToPx(contentOffset.y)

        // Horizontal candidates, in order of preference
        val toRight = anchorBounds.left + contentOffsetX
        val toLeft = anchorBounds.right - contentOffsetX - FocusChangedHelper.width(popupSize)
        val toDisplayRight = FocusChangedHelper.width(windowSize) - FocusChangedHelper.width(popupSize)
        val xCandidates = if (layoutDirection == LayoutDirection.Ltr) {
            // In LTR the last choice is x 0 when the anchor starts left of the window, otherwise
            // flush with the right edge. In RTL it is x 0 unless the anchor extends past the
            // window's right edge.
            sequenceOf(toRight, toLeft, if (anchorBounds.left < 0) 0 else toDisplayRight)
        } else {
            sequenceOf(toLeft, toRight, if (anchorBounds.right <= FocusChangedHelper.width(windowSize)) 0 else toDisplayRight)
        }
        // For example, in LTR with window 1000, popup 300, anchor 800..900 and zero offset,
        // toRight 800 would end at 1100 and is rejected, so toLeft 600 is used.
        val x = xCandidates.firstOrNull {
            it >= 0 && it + FocusChangedHelper.width(popupSize) <= FocusChangedHelper.width(windowSize)
        } ?: toLeft

        // Vertical candidates, in order of preference
        val toBottom = max(anchorBounds.bottom + contentOffsetY, verticalMargin)
        val toTop = anchorBounds.top - contentOffsetY - FocusChangedHelper.height(popupSize)
        val toCenter = anchorBounds.top - FocusChangedHelper.height(popupSize) / 2
        val toDisplayBottom = FocusChangedHelper.height(windowSize) - FocusChangedHelper.height(popupSize) - verticalMargin
        // toBottom is never above the margin. A candidate is kept only if the popup lies fully
        // between the top and bottom margins; otherwise toTop is used even if it overflows.
        val y = sequenceOf(toBottom, toTop, toCenter, toDisplayBottom).firstOrNull {
            it >= verticalMargin && it + FocusChangedHelper.height(popupSize) <= FocusChangedHelper.height(windowSize) - verticalMargin
        } ?: toTop

        // The reported rectangle is built from the same x and y that are returned.
        onPositionCalculated(
            anchorBounds,
            IntRect(
                x, y, FocusChangedHelper.width(popupSize) + x, FocusChangedHelper.height(popupSize) + y
            )
        )

        // x goes into the high and y into the low 32 bits
        return IntOffsetPacker.fromPacked((x.toLong() shl 32) or (y.toLong() and 0xffffffffL))
    }
}
