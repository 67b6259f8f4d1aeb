/*
 * Maps a time through a cubic Bézier easing curve whose control points have y fixed at 0 and 1,
 * with only their x values configurable. A bisection search finds the curve parameter whose x is
 * close to the input time. The y value at that parameter is then returned. Inputs at or outside
 * 0..1 are returned unchanged.
 */
package o

import kotlin.math.abs

internal class CubicBezierInterpolator(private val x1: Float, private val x2: Float) : EasingFunction {
    private val y1 = 0f
    private val y2 = 1f

    override fun getInterpolation(time: Float): Float {
        var x = time

        if (x > 0 && x < 1) {
            // Bisection search for the curve parameter whose x matches the input.
            var low = 0f
            var high = 1f
            var m = (low + high) / 2f

            while (true) {
                m = (low + high) / 2f
                val mX = (1f - m).let { mInv ->
                    (3f * x1 * mInv * mInv * m) +
                        (3f * x2 * mInv * m * m) +
                        (m * m * m)
                }

                // The search stops once the curve x is within 0.001 of the input.
                if (abs(x - mX) < .001f) break

                if (mX < x) low = m else high = m
            }

            // With y1 = 0 the first term drops out, so y = 3m²(1−m) + m³; for m = 0.5 this gives
            // 0.375 + 0.125 = 0.5.
            x = (1f - m).let { mInv ->
                (3f * y1 * mInv * mInv * m) +
                    (3f * y2 * mInv * m * m) +
                    (m * m * m)
            }
        }

        return x
    }

    override fun equals(other: Any?): Boolean = other is CubicBezierInterpolator &&
        x1 == other.x1 && y1 == other.y1 && x2 == other.x2 && y2 == other.y2

    override fun hashCode(): Int {
        var result = x1.hashCode()
        result = 31 * result + y1.hashCode()
        result = 31 * result + x2.hashCode()
        result = 31 * result + y2.hashCode()
        return result
    }
}
