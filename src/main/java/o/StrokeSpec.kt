/*
 * Value holder for a stroke width and brush, with equality, hashing and text built from both
 * fields. Width is compared, hashed and printed through DpUtils rather than as a plain float.
 */
package o

class StrokeSpec private constructor(
    @JvmField val width: Float,
    @JvmField val brush: TextFieldCursorBase
) {
    // The extra byte only tells this constructor apart from the private one.
    @Suppress("UNUSED_PARAMETER")
    constructor(width: Float, brush: TextFieldCursorBase, marker: Byte) : this(width, brush)

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is StrokeSpec) {
            return false
        }
        if (!DpUtils.equalsImpl(width, other.width)) {
            return false
        }
        if (brush != other.brush) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // The width hash is multiplied by 31 and the brush hash is added, so specs that compare
        // equal also hash equal.
        return DpUtils.hashCodeImpl(width) * 31 + brush.hashCode()
    }

    override fun toString(): String {
        return "BorderStroke(width=" + DpUtils.toStringImpl(width) + ", brush=" + brush + ")"
    }
}
