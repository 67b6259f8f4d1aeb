package o

import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.models.block.BlockType

/**
 * The contrast mode colour slots of a block type's parts ("background"), as RowColorPalette has
 * them for rows; types not listed get an empty map.
 */
object ThemeRegistry {

    @JvmStatic
    operator fun get(type: BlockType): Map<String, ContrastModeColor> = when (type) {
        BlockType.FEED_TOPIC, BlockType.FEED_COMMENT, BlockType.FEED_INLINE -> mapOf("background" to ContrastModeColor.Background3)
        else -> emptyMap()
    }
}
