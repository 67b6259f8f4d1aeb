package app

/**
 * Configuration for a divider.
 *
 * @property margin Margin to apply to the divider.
 * @property color Divider color.
 * @property thickness Divider thickness.
 */
class DividerConfig protected constructor() : MarginConfig(null, 0) {
    private var margin: Margin? = null
    var color: String? = null
    var thickness: Int = 0

    /**
     * Returns this class's own margin field, not the null passed to MarginConfig.
     */
    override fun getMargin(): Margin? {
        return margin
    }

    /**
     * Two configs are equal when margin, color and thickness all match; subclasses also pass the
     * type check.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DividerConfig) return false

        val config = other

        if (margin != config.margin) return false
        if (color != config.color) return false
        if (thickness != config.thickness) return false

        return true
    }

    override fun hashCode(): Int {
        var result = margin?.hashCode() ?: 0
        result = 31 * result + (color?.hashCode() ?: 0)
        // Multiplying by 31 before adding mixes in each field in order.
        result = 31 * result + thickness
        return result
    }

    override fun toString(): String {
        return "DividerConfig(margin=$margin, color=$color, thickness=$thickness)"
    }
}
