package app

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.core.text.HtmlCompat
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import common.ServiceLocator

/**
 * Colours of the app's Compose screens. Every value is read from the contrast mode helper when
 * asked, so a later change of appearance shows on the next recomposition.
 */
class AppColors(private val contrastModeHelper: ContrastModeHelper) {

    val isDark: Boolean
        get() = contrastModeHelper.appearance == ContrastModeHelper.Appearance.Dark

    val background: Color
        get() = contrastColor(if (isDark) Color.Black else Color.White, ContrastModeColor.Background1, false)

    val foreground: Color
        get() = contrastColor(if (isDark) Color.White else Color.Black, ContrastModeColor.Foreground1, false)

    /**
     * The contrast mode's colour for the slot, else [default]. Colours flagged dark-only switch
     * only in dark mode; the others switch in any contrast mode. An unset slot keeps [default].
     */
    fun contrastColor(default: Color, slot: ContrastModeColor, darkOnly: Boolean): Color {
        val appearance = contrastModeHelper.appearance
        val switch = if (darkOnly) appearance == ContrastModeHelper.Appearance.Dark
        else appearance != ContrastModeHelper.Appearance.Default
        return if (switch) Color(contrastModeHelper.getColor(slot, default.toArgb())) else default
    }
}

/** The app colours; outside [AppTheme] they follow the shared contrast mode helper. */
val LocalAppColors = staticCompositionLocalOf { AppColors(ServiceLocator.contrastModeHelper()) }

/** Provides the app colours of the current contrast mode to [content]. */
@Composable
fun AppTheme(content: @Composable () -> Unit) {
    CompositionLocalProvider(LocalAppColors provides AppColors(ServiceLocator.contrastModeHelper()), content = content)
}

/** Text given as HTML (descriptions from the event data), drawn with its markup removed. */
@Composable
fun FormattedText(text: String, color: Color, fontSize: TextUnit) {
    Text(
        text = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_COMPACT).toString().trim(),
        color = color,
        fontSize = fontSize
    )
}

/** A row of tags under a title, 8dp apart. */
@Composable
fun TagsRow(content: @Composable () -> Unit) {
    Row(
        modifier = Modifier.padding(top = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        content()
    }
}
