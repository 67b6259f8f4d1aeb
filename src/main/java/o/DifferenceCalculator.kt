/*
 * Aligns content to the end of an area by returning the rectangle's right edge minus the size's
 * width, so right 300 and width 100 give 200.
 */
package o

import kotlin.jvm.functions.Function2
import androidx.compose.ui.unit.IntRect as LoadingStart
import androidx.compose.ui.unit.IntSize as LoadingEnd

object DifferenceCalculator : Function2<LoadingStart, LoadingEnd, Int> {
    override fun invoke(t: LoadingStart, r: LoadingEnd): Int {
        return t.right - r.width
    }
}
