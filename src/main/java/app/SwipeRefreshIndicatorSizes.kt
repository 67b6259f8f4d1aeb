package app

import o.`PainterModifier$measure$1`

/**
 * Represents the size, arc radius, stroke width and arrow size of a swipe-refresh indicator.
 *
 * @param size Size of the refresh indicator.
 * @param arcRadius Arc radius of the refresh indicator.
 * @param strokeWidth Stroke width of the refresh indicator.
 * @param arrowWidth Arrow head width of the refresh indicator.
 * @param arrowHeight Arrow head height of the refresh indicator.
 */
class SwipeRefreshIndicatorSizes private constructor(
    internal val size: Float,
    val arcRadius: Float,
    val strokeWidth: Float,
    val arrowWidth: Float,
    val arrowHeight: Float
) {
    /**
     * This is the only way to construct the class, because the primary constructor is private. The
     * marker byte is discarded. It gives this overload a signature distinct from the five-float
     * primary constructor.
     */
    constructor(
        size: Float,
        arcRadius: Float,
        strokeWidth: Float,
        arrowWidth: Float,
        arrowHeight: Float,
        marker: Byte
    ) : this(size, arcRadius, strokeWidth, arrowWidth, arrowHeight)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SwipeRefreshIndicatorSizes) return false

        // All five fields take part, including the internal size. A field added here must also be
        // added to hashCode, or equal objects could hash differently.
        return `PainterModifier$measure$1`.IconCompatParcelizer(this.size, other.size) &&
                `PainterModifier$measure$1`.IconCompatParcelizer(this.arcRadius, other.arcRadius) &&
                `PainterModifier$measure$1`.IconCompatParcelizer(this.strokeWidth, other.strokeWidth) &&
                `PainterModifier$measure$1`.IconCompatParcelizer(this.arrowWidth, other.arrowWidth) &&
                `PainterModifier$measure$1`.IconCompatParcelizer(this.arrowHeight, other.arrowHeight)
    }

    override fun hashCode(): Int {
        // Combines the fields with the usual multiplier of 31, in the same order as equals.
        var result = `PainterModifier$measure$1`.write(size)
        result = 31 * result + `PainterModifier$measure$1`.write(arcRadius)
        result = 31 * result + `PainterModifier$measure$1`.write(strokeWidth)
        result = 31 * result + `PainterModifier$measure$1`.write(arrowWidth)
        result = 31 * result + `PainterModifier$measure$1`.write(arrowHeight)
        return result
    }

    override fun toString() =
        "SwipeRefreshIndicatorSizes(" +
            "size=${`PainterModifier$measure$1`.read(size)}, " +
            "arcRadius=${`PainterModifier$measure$1`.read(arcRadius)}, " +
            "strokeWidth=${`PainterModifier$measure$1`.read(strokeWidth)}, " +
            "arrowWidth=${`PainterModifier$measure$1`.read(arrowWidth)}, " +
            "arrowHeight=${`PainterModifier$measure$1`.read(arrowHeight)}" +
            ")"
}
