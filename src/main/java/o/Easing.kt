/*
 * Builds a 101-entry table of an easing curve by bisection once, when the object is first used,
 * then interpolates it linearly to give a fling's distance and velocity coefficients at a relative
 * time from 0 to 1.
 */
package o

import kotlin.math.abs
import kotlin.math.ln

internal object Easing {
    private val table = FloatArray(101)

	init {
		// Second spline pass; its samples are computed but not kept.
		val timeTable = FloatArray(101)
		// These bounds are not reset per sample, so each bisection starts from the previous
		// solution, which holds because t only rises.
		var x_min = 0f
		var y_min = 0f
		for (i in 0 until 100) {
			val t = i / 100f
			var x_max = 1f
			while (true) {
				val x_guess = (x_max - x_min) / 2f + x_min
				val x_rest = 1f - x_guess
				val coef = x_guess * 3f * x_rest
				val cube = x_guess * x_guess * x_guess
				val time_guess = (x_rest * 0.175f + x_guess * 0.35000002f) * coef + cube
				// Bisection stops once the curve's time coordinate is within 0.00001 of t, then
				// stores the matching output coordinate.
				if (abs(time_guess - t) < 0.00001) {
					table[i] = coef * (x_rest * 0.5f + x_guess) + cube
					break
				}
				if (time_guess > t) {
					x_max = x_guess
                } else {
					x_min = x_guess
                }
            }
			var y_max = 1f
			while (true) {
				val y_guess = (y_max - y_min) / 2f + y_min
				val y_rest = 1f - y_guess
				val coef = y_guess * 3f * y_rest
				val cube = y_guess * y_guess * y_guess
				val time_guess = (y_rest * 0.5f + y_guess) * coef + cube
				if (abs(time_guess - t) < 0.00001) {
					timeTable[i] = coef * (y_rest * 0.175f + y_guess * 0.35000002f) + cube
					break
				}
				if (time_guess > t) {
					y_max = y_guess
                } else {
					y_min = y_guess
                }
            }
        }
		// The end point is pinned to 1 so the last interval interpolates toward it.
		table[100] = 1.0f
    }

    fun logRatio(dist: Float, velp: Float) = ln((abs(dist) * 0.35f).toDouble() / velp)

	fun lookup(relTime: Float): FlingResult {
		// Example: relTime 0.257 gives index 25, interpolating table[25] to table[26]; velocity is
		// their difference times 100.
		val index = (relTime * 100.0f).toInt()
		val distance: Float
		val velocity: Float
		// Any relTime of 1 or more yields distance 1 and velocity 0.
		if (index < 100) {
			val inRel = index / 100f
			val next = index + 1
			val outRel = table[index]
			velocity = (table[next] - outRel) / (next / 100f - inRel)
			distance = outRel + (relTime - inRel) * velocity
        } else {
			distance = 1f
			velocity = 0f
        }
		return FlingResult(distance, velocity)
    }

    internal data class FlingResult(val distanceCoefficient:Float, val velocityCoefficient:Float)
}
