/*
 * Builds a remembered fling handler for a pager. It wraps the pager's list state and start snap
 * positions in a ListSnapLayoutInfo, writes a pixel distance into it on every composition, then
 * remembers a SnapFlingHandler built from that info, the decay spec, the velocity spec and the
 * page-index function.
 */
package o

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

object PagerFlingBehavior {

    // Loads the page offset function before the snap index is set up.
    init {
        PageOffsetFunction.INSTANCE
    }

    /**
     * Default page chooser, which lets one fling move at most one page from the current one.
     */
    internal val singlePageSnapIndex: (SnapLayoutInfo, Int, Int) -> Int = PageIndexCoercer.INSTANCE

    @Composable
    fun flingBehavior(
        state: PagerState,
        flingDecay: DecaySpec<Float>,
        maximumVelocity: MotionSpec<Float>,
        distance: Float,
        targetPageIndex: SnapLayoutInfo.(Int, Int) -> Int,
    ): FlingHandler {
        val info = SnapPositions.start()
        val behavior = remember(state.listState, info) {
            ListSnapLayoutInfo(state.listState, info)
        }
        val density = CompositionLocals.density().current as PrimitiveStream
        // The distance is converted to whole pixels with the current density.
        val scale = density.roundToPx(distance)
        // Runs on every composition, so a new distance or density reaches the remembered info
        // without rebuilding it.
        behavior.endContentPadding.setValue(scale)
        // A new handler is made only when one of these keys changes; a change to the distance
        // alone keeps the existing handler.
        return remember(behavior, flingDecay, maximumVelocity, targetPageIndex) {
            SnapFlingHandler(
                behavior,
                flingDecay,
                maximumVelocity,
                targetPageIndex,
            )
        }
    }
}
