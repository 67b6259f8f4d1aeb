package o

/**
 * Holder class for specifying a font via a ResourceID
 */
internal data class FontRequestKey(
    val resId: Int,
    override val weight: FontWeight,
    override val style: FontStyle,
    override val loadingStrategy: FontLoadingStrategy,
    val variationSettings: FontVariation.Settings
) : FontSpec {

    override fun toString(): String =
        "ResourceFont(resId=$resId, weight=$weight, style=$style, loadingStrategy=$loadingStrategy)"
}
