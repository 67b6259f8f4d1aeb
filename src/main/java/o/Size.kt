/*
 * Pairs width and height dimensions, with DEFAULT undefined on both; FloatVector is a fixed-length
 * float array with a dot product.
 */
package o

internal data class Size(
    val width: SizeDimension,
    val height: SizeDimension
) {
    class FloatVector(private val length: Int) {
        var values = Array(length) { 0f }

        /**
         * Sums pairwise products over this vector's length, e.g. [1,2]·[3,4] = 11; other needs at
         * least that many values.
         */
        infix fun dot(other: FloatVector): Float {
            var answer = 0f
            for (i in 0 until length) {
                answer += values[i] * other.values[i]
            }
            return answer
        }
    }

    companion object {
        @JvmField
        val DEFAULT = Size(SizeDimension.undefined, SizeDimension.undefined)
    }
}
