/*
 * Places measured children along a spiral that starts at the layout's centre, taking them in list
 * order. The angle t is shared by all children and only grows, so each word resumes the spiral
 * where the previous one stopped. Placed rectangles are collected in drawnElements so that later
 * words can test for overlap. The layout always takes the maximum width and height of the
 * constraints.
 */
package o

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import kotlin.math.cos
import kotlin.math.sin

object WordCloudMeasurePolicy : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        val width = constraints.maxWidth
        val height = constraints.maxHeight
        // Min constraints are dropped so each word measures at its natural size instead of being
        // stretched to fill the layout.
        val looseConstraints = constraints.copy(minHeight = 0, minWidth = 0)
        // Stretches the spiral horizontally, e.g. width 300 and height 200 give 2.25, so x moves
        // 2.25 times as far as y for the same t.
        val ratio = width * 1.5 / height
        val placeables = measurables.map { it.measure(looseConstraints) }

        var t = 0.0
        val drawnElements: MutableList<Rect> = mutableListOf()

        return layout(width, height) {
            // Each word walks outwards along a spiral from the centre until it fits inside the
            // bounds without overlapping earlier words, or the spiral has left twice the layout size.
            measurables.indices.forEach {
                val placeable = placeables[it]

                var x = ((width - placeable.width) / 2 + t * ratio * cos(t)).toInt()
                var y = ((height - placeable.height) / 2 + t * sin(t)).toInt()
                var rect = Rect(
                    Offset(x.toFloat(), y.toFloat()),
                    Offset((placeable.width + x).toFloat(), (placeable.height + y).toFloat())
                )

                while ((rect.top < 0
                            || rect.bottom > height
                            || rect.left < 0
                            || rect.right > width
                            || drawnElements.any { d -> d.overlaps(rect) })
                ) {
                    t += 0.1
                    x = ((width - placeable.width) / 2 + t * ratio * cos(t)).toInt()
                    y = ((height - placeable.height) / 2 + t * sin(t)).toInt()
                    rect = Rect(
                        Offset(x.toFloat(), y.toFloat()),
                        Offset((placeable.width + x).toFloat(), (placeable.height + y).toFloat())
                    )

                    // Once the spiral is past twice the layout size, the loop stops, and the word
                    // keeps this last position even if it overlaps or lies outside.
                    if (
                        rect.left < -2 * width
                        || rect.right > 2 * width
                        || rect.top < -2 * height
                        || rect.bottom > 2 * height
                    ) break
                }

                // Recorded even when the search was abandoned, so later words still avoid this
                // spot.
                drawnElements += rect
                // placeRelative mirrors x in right-to-left layouts.
                placeable.placeRelative(x, y)
            }
        }
    }

}
