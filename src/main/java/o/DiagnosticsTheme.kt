/*
 * Picks the dark or light palette and provides it, with the diagnostics typography and shapes, as
 * the theme for the given composable content.
 */
package o

import androidx.compose.runtime.Composable
import com.prirero.android.helpers.ContrastModeHelper

private val lightColors = lightPalette(
    lightPrimaryColor(),
    primaryVariantColor(),
    secondaryColor()
)

private val darkColors = darkPalette(
    darkPrimaryColor(),
    primaryVariantColor(),
    secondaryColor()
)

/**
 * By default, any contrast appearance other than Default selects the dark palette; both palettes
 * are built once and reused.
 */
@Composable
fun DiagnosticsTheme(
    darkTheme: Boolean = contrastSettings().appearance != ContrastModeHelper.Appearance.Default,
    content: @Composable () -> Unit
) {
    val colors = if (darkTheme) {
        darkColors
    } else {
        lightColors
    }

    ProvideTheme(
        colors,
        diagnosticsTypography(),
        diagnosticsShapes(),
        content
    )
}
