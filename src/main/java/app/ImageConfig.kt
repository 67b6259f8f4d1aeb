/*
 * Holds the layout and text styling for an image block and passes its margin up to BlockConfig. It
 * has value semantics: equals, hashCode and toString each cover the margin and all fifteen
 * constructor fields in the same order. This lets two configs built from the same settings compare
 * equal and land in the same hash bucket.
 */
package app

/**
 * Only margin, width and height can be read from outside; the other settings stay private and are
 * reached here only through equals, hashCode and toString.
 */
class ImageConfig(
    override val margin: Margin,
    @JvmField val width: Int,
    @JvmField val height: Int,
    private val maxWidth: Int,
    private val cornerRadius: Int,
    private val title: String,
    private val titleColor: String,
    private val titleSize: Int,
    private val titleStyle: String,
    private val titleMaxLines: Int,
    private val subtitle: String,
    private val subtitleColor: String,
    private val subtitleSize: Int,
    private val subtitleStyle: String,
    private val overlayColor: String,
    private val overlayOpacity: Float
) : BlockConfig(margin) {
    /**
     * The instance check lets a non-ImageConfig or null fail at once; after that, the first
     * differing field ends the comparison.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ImageConfig) return false

        if (margin != other.margin) return false
        if (width != other.width) return false
        if (height != other.height) return false
        if (maxWidth != other.maxWidth) return false
        if (cornerRadius != other.cornerRadius) return false
        if (title != other.title) return false
        if (titleColor != other.titleColor) return false
        if (titleSize != other.titleSize) return false
        if (titleStyle != other.titleStyle) return false
        if (titleMaxLines != other.titleMaxLines) return false
        if (subtitle != other.subtitle) return false
        if (subtitleColor != other.subtitleColor) return false
        if (subtitleSize != other.subtitleSize) return false
        if (subtitleStyle != other.subtitleStyle) return false
        if (overlayColor != other.overlayColor) return false
        // compareTo is used instead of == so that equality agrees with Float.hashCode: a NaN
        // opacity equals another NaN, while 0.0f and -0.0f count as different.
        if (overlayOpacity.compareTo(other.overlayOpacity) != 0) return false

        return true
    }

    /**
     * Folds each field into the result with the usual multiply-by-31 step, in the same order as
     * equals, so equal configs always hash alike. For example, a margin hash of 1 and a width of
     * 100 give 31 * 1 + 100 = 131 before height is added.
     */
    override fun hashCode(): Int {
        var result = margin.hashCode()
        result = 31 * result + width
        result = 31 * result + height
        result = 31 * result + maxWidth
        result = 31 * result + cornerRadius
        result = 31 * result + title.hashCode()
        result = 31 * result + titleColor.hashCode()
        result = 31 * result + titleSize
        result = 31 * result + titleStyle.hashCode()
        result = 31 * result + titleMaxLines
        result = 31 * result + subtitle.hashCode()
        result = 31 * result + subtitleColor.hashCode()
        result = 31 * result + subtitleSize
        result = 31 * result + subtitleStyle.hashCode()
        result = 31 * result + overlayColor.hashCode()
        result = 31 * result + overlayOpacity.hashCode()
        return result
    }

    /**
     * Prints every field, private ones included, by name.
     */
    override fun toString(): String {
        return "ImageConfig(margin=${margin}, width=${width}, height=${height}, maxWidth=${maxWidth}, cornerRadius=${cornerRadius}, title=${title}, titleColor=${titleColor}, titleSize=${titleSize}, titleStyle=${titleStyle}, titleMaxLines=${titleMaxLines}, subtitle=${subtitle}, subtitleColor=${subtitleColor}, subtitleSize=${subtitleSize}, subtitleStyle=${subtitleStyle}, overlayColor=${overlayColor}, overlayOpacity=${overlayOpacity})"
    }
}
