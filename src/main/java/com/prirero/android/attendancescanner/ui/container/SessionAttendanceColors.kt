/*
 * Builds the palette for the session attendance screens, in a light and a dark variant. Both
 * variants take the event pair from the theme config's navigation bar background and the theme
 * primary color, and take the toolbar pair from LocalThemeColors. The variants differ only in
 * backgrounds, text and divider: light() uses fixed colors, while dark() reads most of them from
 * the current contrast mode. The four check-in status colors come from the class defaults and
 * match in both variants.
 */
package com.prirero.android.attendancescanner.ui.container

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ThemeHelper

/**
 * The four status fields have defaults, so callers pass only the nine theme-dependent colors, as
 * the fallback in LocalSessionAttendanceColors does.
 */
data class SessionAttendanceColors(
    val eventPrimary: Color,
    val onEventPrimary: Color,
    val toolbar: Color,
    val onToolbar: Color,
    val primaryBackground: Color,
    val secondaryBackground: Color,
    val primaryText: Color,
    val secondaryText: Color,
    val dividerColor: Color,
    val checkedIn: Color = Color(0xFF1F944A),
    val notCheckedIn: Color = Color(0xFFFF9500),
    val walkIn: Color = Color(0xFF1F944A),
    val notRegistered: Color = Color(0xFFFF3E33),
) {
    companion object {
        /**
         * Must run inside composition because it reads the LocalThemeColors composition local.
         */
        @Composable
        fun light(): SessionAttendanceColors {
            val toolbarColor = LocalThemeColors.current.toolbar
            val onToolbarColor = LocalThemeColors.current.onToolbar
            val themeHelper = ThemeHelper.instance
            // The background_color text at navigation_bar in the default theme config is parsed by
            // parseColor with -1 as its second argument. The resulting int is wrapped in a Compose
            // Color.
            val navBarBg = Color(
                themeHelper.parseColor(
                    themeHelper.themeConfig.default.path("navigation_bar").path("background_color").asText(),
                    -1,
                )
            )
            val primaryColor = Color(ThemeHelper.instance.primaryColor)
            val primaryBackground = Color.White
            // The theme primary becomes onEventPrimary, the color drawn on top of the
            // navigation-bar-colored event surface.
            return SessionAttendanceColors(
                eventPrimary = navBarBg,
                onEventPrimary = primaryColor,
                toolbar = toolbarColor,
                onToolbar = onToolbarColor,
                primaryBackground = primaryBackground,
                secondaryBackground = Color(0xFFF7F7F7),
                primaryText = Color(0xFF18191A),
                secondaryText = Color(0xFF7D8082),
                dividerColor = Color(0xFFDDDDDD),
            )
        }

        @Composable
        fun dark(): SessionAttendanceColors {
            val themeHelper = ThemeHelper.instance
            val navBarBg = Color(
                themeHelper.parseColor(
                    themeHelper.themeConfig.default.path("navigation_bar").path("background_color").asText(),
                    -1,
                )
            )
            val primaryColor = Color(ThemeHelper.instance.primaryColor)
            val toolbarColor = LocalThemeColors.current.toolbar
            val onToolbarColor = LocalThemeColors.current.onToolbar
            // Backgrounds and text follow the contrast mode's palette, so they change with it.
            // Only the divider is a fixed color in this variant.
            return SessionAttendanceColors(
                eventPrimary = navBarBg,
                onEventPrimary = primaryColor,
                toolbar = toolbarColor,
                onToolbar = onToolbarColor,
                primaryBackground = Color(LocalContrastMode.current.colorOf(ContrastModeColor.Background3)),
                secondaryBackground = Color(LocalContrastMode.current.colorOf(ContrastModeColor.Background4)),
                primaryText = Color(LocalContrastMode.current.colorOf(ContrastModeColor.Foreground1)),
                secondaryText = Color(LocalContrastMode.current.colorOf(ContrastModeColor.Foreground2)),
                dividerColor = Color(0xFF303336),
            )
        }
    }
}
