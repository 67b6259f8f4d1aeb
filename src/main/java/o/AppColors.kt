package o

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

/** The palette of the leads screens, one for light and one for dark appearance. */
class AppColors(
    val background: Color,
    val surface: Color,
    val textPrimary: Color,
    val textSecondary: Color,
    val accent: Color,
    val divider: Color
) {
    companion object {
        fun light() = AppColors(
            background = Color.White,
            surface = Color(0xFFF5F5F5),
            textPrimary = Color(0xFF212121),
            textSecondary = Color(0xFF757575),
            accent = Color(0xFF1E88E5),
            divider = Color(0x1F000000)
        )

        fun dark() = AppColors(
            background = Color(0xFF121212),
            surface = Color(0xFF1E1E1E),
            textPrimary = Color.White,
            textSecondary = Color(0xFFB3B3B3),
            accent = Color(0xFF64B5F6),
            divider = Color(0x1FFFFFFF)
        )
    }
}

/** The leads palette in use; the screen provides the one matching its appearance. */
val LocalAppColors = staticCompositionLocalOf { AppColors.light() }
