package com.prirero.android.compose

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import com.prirero.android.helpers.ThemeHelper

/** The toolbar colours of the event's theme ("navigation_bar" background and title font colour). */
data class ThemeToolbarColors(val toolbar: Color, val onToolbar: Color)

/** The theme colours a composable reads (`LocalThemeColors.current.toolbar`): the event theme's by default. */
val LocalThemeColors = staticCompositionLocalOf {
    ThemeToolbarColors(
        Color(ThemeHelper.instance().navigationBarBackground),
        Color(ThemeHelper.instance().navigationTitleColor)
    )
}
