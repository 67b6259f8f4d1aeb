/*
 * Maps each row render type to the contrast-mode colors for its named parts: background, title,
 * subtitle and divider. Each call builds a new map. SyncRow and SpotManItemRow share
 * defaultColors, and any type not listed gets an empty map, so a lookup of a missing part yields
 * null.
 */
package o

import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeColor.*
import com.prirero.android.models.navdoc.RowRenderType

object RowColorPalette {

    @JvmStatic
    fun colorsFor(rowType: RowRenderType): Map<String, ContrastModeColor> {
        return when(rowType) {
            // Person, section header and new-profile rows share one set, which differs from
            // defaultColors in its subtitle color and has no divider.
            RowRenderType.PersonRow -> hashMapOf(
                    "background" to Background4,
                    "title" to Foreground1,
                    "subtitle" to Foreground2
            )
            RowRenderType.SpotManSectionHeaderRow -> hashMapOf(
                    "background" to Background4,
                    "title" to Foreground1,
                    "subtitle" to Foreground2
            )
            RowRenderType.SpotManNewProfileRow -> hashMapOf(
                    "background" to Background4,
                    "title" to Foreground1,
                    "subtitle" to Foreground2
            )
            // Conversation rows define only a background, so title and subtitle lookups give null.
            RowRenderType.ConversationRow -> hashMapOf(
                    "background" to Background2
            )
            RowRenderType.ConversationMessageRow -> hashMapOf(
                    "background" to Background3,
                    "title" to Foreground1
            )
            RowRenderType.TextRowApi -> hashMapOf(
                    "background" to Background3,
                    "title" to Foreground1,
                    "subtitle" to Foreground2
            )
            RowRenderType.SponsorRow -> hashMapOf(
                    "background" to Background3,
                    "title" to Foreground1
            )
            RowRenderType.SyncRow,
            RowRenderType.SpotManItemRow -> defaultColors()
            else -> emptyMap()
        }
    }

    /**
     * Title and subtitle both use Foreground1 here, and this is the only set with a divider.
     */
    private fun defaultColors(): HashMap<String, ContrastModeColor> {
        return hashMapOf(
                "title" to Foreground1,
                "subtitle" to Foreground1,
                "background" to Background4,
                "divider" to Background3
        )
    }

}
