/*
 * Holds the forward and inverse 3x3 matrices used by LabColorSpace, plus a helper that multiplies
 * a three-component vector by one of them.
 */
package o

object ColorSpaceTransforms {
    private val FORWARD = floatArrayOf(
            0.80405736f, 0.026893456f, 0.04586542f,
            0.3188387f, 0.9319606f, 0.26299807f,
            -0.11419419f, 0.05105356f, 0.83999807f
    )

    private val INVERSE = floatArrayOf(
            1.2485008f, -0.032856926f, -0.057883114f,
            -0.48331892f, 1.1044513f, -0.3194066f,
            0.19910365f, -0.07159331f, 1.202023f
    )

    private val LAB_COLOR_SPACE: (SelectionHandle) -> BiConverter<ColorPoint, LabColor> = LabColorSpace

    /**
     * Returns the private array itself, so any write to it changes every later conversion.
     */
    fun inverse(): FloatArray = INVERSE

    fun forward(): FloatArray = FORWARD

    /**
     * The companion argument is not read; the same converter factory comes back on every call.
     */
    fun labColorSpace(companion: ColorPoint.Companion): (SelectionHandle) -> BiConverter<ColorPoint, LabColor> =
            LAB_COLOR_SPACE

    /**
     * Reads column x of a matrix stored row by row, so x must be 0 to 2; x=1 reads indices 1, 4
     * and 7.
     */
    fun multiply(
            x: Int,
            alpha: Float,
            beta: Float,
            delta: Float,
            matrix: FloatArray
    ): Float = alpha * matrix[x] + beta * matrix[x + 3] + delta * matrix[x + 6]
}
