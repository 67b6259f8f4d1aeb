/*
 * Holds a button's look as a value object: label, color ranges, gravity, optional brushes, border,
 * elevation, corner radius, minimum sizes and four paddings, on top of ButtonBase. equals compares
 * every property, and hashCode mixes the same fourteen properties in the usual 31-multiplier
 * chain. As a result, two styles built from equal values act as the same key in hash-based
 * collections.
 */
package o

class ButtonStyle(
    val label: String,
    val colors: List<TextRangeValue>,
    val gravity: Int,
    val background: BrushValue?,
    val borderWidth: Float,
    val contentColor: BrushValue?,
    val elevation: Float,
    val cornerRadius: Float,
    val minWidth: Int,
    val minHeight: Int,
    val paddingStart: Float,
    val paddingTop: Float,
    val paddingEnd: Float,
    val paddingBottom: Float,
) : ButtonBase() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The exact runtime class must match, so an instance of a subclass never equals a plain
        // ButtonStyle.
        if (other == null || this::class != other::class) return false

        other as ButtonStyle

        if (label != other.label) return false
        if (background != other.background) return false
        if (borderWidth != other.borderWidth) return false
        if (contentColor != other.contentColor) return false
        if (elevation != other.elevation) return false
        if (cornerRadius != other.cornerRadius) return false
        if (minWidth != other.minWidth) return false
        if (minHeight != other.minHeight) return false
        if (paddingStart != other.paddingStart) return false
        if (paddingTop != other.paddingTop) return false
        if (paddingEnd != other.paddingEnd) return false
        if (paddingBottom != other.paddingBottom) return false
        if (gravity != other.gravity) return false
        // List equality is element-wise and order-sensitive, so the same ranges given in a
        // different order differ.
        if (colors != other.colors) return false

        return true
    }

    override fun hashCode(): Int {
        var result = label.hashCode()
        result = 31 * result + colors.hashCode()
        // A missing brush adds 0, so null background and null contentColor still give a stable
        // hash.
        result = 31 * result + (background?.hashCode() ?: 0)
        // Floats are mixed in through their IEEE 754 bit pattern, with no rounding.
        result = 31 * result + borderWidth.toBits()
        result = 31 * result + (contentColor?.hashCode() ?: 0)
        result = 31 * result + elevation.toBits()
        result = 31 * result + cornerRadius.toBits()
        result = 31 * result + minWidth
        result = 31 * result + minHeight
        result = 31 * result + paddingStart.toBits()
        result = 31 * result + paddingTop.toBits()
        result = 31 * result + paddingEnd.toBits()
        result = 31 * result + paddingBottom.toBits()
        result = 31 * result + gravity
        return result
    }
}
