package common

import com.prirero.android.cardblock.elements.CardElementShape
import com.prirero.android.cardblock.elements.text.TextElementStyleType
import com.prirero.android.models.AppScriptInfo

class MediaTextConfig(
    @JvmField val title: String?,
    @JvmField val titleColor: String,
    @JvmField val titleFontSize: Int,
    private val titleStyleType: TextElementStyleType,
    @JvmField val titleMaxNumOfLines: Int,
    @JvmField val subtitle: String?,
    @JvmField val subtitleColor: String,
    @JvmField val subtitleFontSize: Int,
    @JvmField val subtitleMaxNumOfLines: Int,
    private val subtitleStyleType: TextElementStyleType,
    @JvmField val sideTitle: String?,
    @JvmField val sideTitleColor: String,
    @JvmField val sideTitleFontSize: Int,
    private val sideTitleStyleType: TextElementStyleType,
    @JvmField val sideTitleAction: AppScriptInfo?,
    @JvmField val shouldShowUserInitials: Boolean,
    @JvmField val imageSrc: String?,
    @JvmField val imageWidth: Int,
    @JvmField val imageHeight: Int,
    @JvmField val imageCornerRadius: Int,
    @JvmField val imageShape: CardElementShape,
    private val margin: ElementMargin
) : ElementConfig(margin) {

    companion object {
        private val boldTitleStyle = TextElementStyleType.BOLD
        private val normalTitleStyle = TextElementStyleType.NORMAL
        private val normalSideStyle = TextElementStyleType.NORMAL

        fun normalStyle() = normalTitleStyle
        fun boldStyle() = boldTitleStyle
        fun sideNormalStyle() = normalSideStyle
    }

    override fun elementMargin() = margin

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MediaTextConfig) return false

        if (title != other.title) return false
        if (titleColor != other.titleColor) return false
        if (titleFontSize != other.titleFontSize) return false
        if (titleStyleType != other.titleStyleType) return false
        if (titleMaxNumOfLines != other.titleMaxNumOfLines) return false
        if (subtitle != other.subtitle) return false
        if (subtitleColor != other.subtitleColor) return false
        if (subtitleFontSize != other.subtitleFontSize) return false
        if (subtitleMaxNumOfLines != other.subtitleMaxNumOfLines) return false
        if (subtitleStyleType != other.subtitleStyleType) return false
        if (sideTitle != other.sideTitle) return false
        if (sideTitleColor != other.sideTitleColor) return false
        if (sideTitleFontSize != other.sideTitleFontSize) return false
        if (sideTitleStyleType != other.sideTitleStyleType) return false
        if (sideTitleAction != other.sideTitleAction) return false
        if (shouldShowUserInitials != other.shouldShowUserInitials) return false
        if (imageSrc != other.imageSrc) return false
        if (imageWidth != other.imageWidth) return false
        if (imageHeight != other.imageHeight) return false
        if (imageCornerRadius != other.imageCornerRadius) return false
        if (imageShape != other.imageShape) return false
        if (margin != other.margin) return false

        return true
    }

    override fun hashCode(): Int {
        var result = title?.hashCode() ?: 0
        result = 31 * result + titleColor.hashCode()
        result = 31 * result + titleFontSize
        result = 31 * result + titleStyleType.hashCode()
        result = 31 * result + titleMaxNumOfLines
        result = 31 * result + (subtitle?.hashCode() ?: 0)
        result = 31 * result + subtitleColor.hashCode()
        result = 31 * result + subtitleFontSize
        result = 31 * result + subtitleMaxNumOfLines
        result = 31 * result + subtitleStyleType.hashCode()
        result = 31 * result + (sideTitle?.hashCode() ?: 0)
        result = 31 * result + sideTitleColor.hashCode()
        result = 31 * result + sideTitleFontSize
        result = 31 * result + sideTitleStyleType.hashCode()
        result = 31 * result + (sideTitleAction?.hashCode() ?: 0)
        result = 31 * result + (if (shouldShowUserInitials) 1 else 0)
        result = 31 * result + (imageSrc?.hashCode() ?: 0)
        result = 31 * result + imageWidth
        result = 31 * result + imageHeight
        result = 31 * result + imageCornerRadius
        result = 31 * result + imageShape.hashCode()
        result = 31 * result + margin.hashCode()
        return result
    }

    override fun toString(): String {
        return "MediaTextConfig(title=$title, titleColor=$titleColor, titleFontSize=$titleFontSize, " +
                "titleStyleType=$titleStyleType, titleMaxNumOfLines=$titleMaxNumOfLines, subtitle=$subtitle, " +
                "subtitleColor=$subtitleColor, subtitleFontSize=$subtitleFontSize, subtitleMaxNumOfLines=$subtitleMaxNumOfLines, " +
                "subtitleStyleType=$subtitleStyleType, sideTitle=$sideTitle, sideTitleColor=$sideTitleColor, " +
                "sideTitleFontSize=$sideTitleFontSize, sideTitleStyleType=$sideTitleStyleType, sideTitleAction=$sideTitleAction, " +
                "shouldShowUserInitials=$shouldShowUserInitials, imageSrc=$imageSrc, imageWidth=$imageWidth, " +
                "imageHeight=$imageHeight, imageCornerRadius=$imageCornerRadius, imageShape=$imageShape, margin=$margin)"
    }
}
