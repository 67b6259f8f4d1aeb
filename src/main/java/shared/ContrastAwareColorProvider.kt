/*
 * Turns theme JSON and the contrast-mode state into Compose colors and text styles. Each lookup
 * through Themer, ThemeHelper or the contrast helper yields an ARGB integer. That integer is
 * shifted into the upper 32 bits of a ULong, which is where Compose's Color keeps packed sRGB
 * values. A non-default appearance makes the contrast palette replace the theme values.
 */
package shared

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.helpers.Themer

class ContrastAwareColorProvider : ThemeColorProvider {

    private val themeHelper: ThemeHelper =
        ThemeHelper.getInstance()

    /**
     * The appearance is read from this helper at every call and is never stored in the provider.
     */
    private val contrastModeHelper: ContrastModeHelper =
        ContrastModeHelperProvider.provideContrastModeHelper()

    override fun textStyle(s: String, node: JsonNode, contrastModeColor: ContrastModeColor): TextStyle {
        val themeNode = Themer.getNode(s, node)
        val font = Themer.getFontSize(themeNode)?.toFloat()?.sp ?: TextUnit.Unspecified
        val text = Themer.getTextColor(themeNode, contrastModeColor)
        return TextStyle(
            color = Color(text.toULong() shl 32),
            fontSize = font
        )
    }

    override fun contrastColor(node: JsonNode, s: String, contrastModeColor: ContrastModeColor): Color =
        Themer.getContrastColor(s, node, contrastModeColor).let { Color(it.toULong() shl 32) }

    override fun color(s: String, node: JsonNode): Color =
        Themer.getColor(s, node).let { Color(it.toULong() shl 32) }

    /**
     * The value is narrowed to Int before widening, so only its low 32 bits form the color; a
     * missing color gives null, not a default.
     */
    override fun optionalColor(node: JsonNode, s: String): Color? =
        Themer.findColor(s, node)?.let { Color(it.toInt().toULong() shl 32) }

    // Colors flagged dark-only switch only in dark mode; the others switch in any contrast mode.
    override fun applyContrastMode(color: Color, contrastModeColor: ContrastModeColor, darkOnly: Boolean): Color =
        if (contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default && !darkOnly || (contrastModeHelper.appearance == ContrastModeHelper.Appearance.Dark && darkOnly)) {
            // The condition relies on && binding tighter than ||. For example, appearance Dark
            // with darkOnly true takes the second clause and swaps, while a non-default, non-Dark
            // appearance with darkOnly true keeps the original color.
            val contrastColor = contrastModeHelper.getColor(contrastModeColor)
            Color(contrastColor.toULong() shl 32)
        } else {
            color
        }

    override fun navigationBarBackgroundColor(): Color {
        val json = themeHelper.getTheme()
        // Jackson's path() returns a missing node rather than null for absent keys, so an
        // incomplete theme does not throw here. The theme is read even when contrast mode ignores
        // it.
        val bgColor = json.default.path("navigation_bar").path("background_color").asText()
        val color = if (contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default) {
            contrastModeHelper.getColor(ContrastModeColor.Background3, -1)
        } else {
            themeHelper.parseColor(bgColor, -1)
        }
        return Color(color.toULong() shl 32)
    }

    override fun isContrastModeEnabled(): Boolean = contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default

    private fun read(): Color  {
        val json = themeHelper.getTheme()
        val fontColor = json.default.path("navigation_bar").path("title").path("font_color").asText()
        val color = if (contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default) {
            contrastModeHelper.getColor(ContrastModeColor.Primary, -16777216)
        } else {
            themeHelper.parseColor(fontColor, -1)
        }
        return Color(color.toULong() shl 32)
    }

    /**
     * Title and tint share one color, so changing read() changes both.
     */
    override fun navigationBarTitleColor(): Color  = read()

    override fun navigationBarTintColor(): Color = read()
}
