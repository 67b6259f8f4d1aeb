package com.prirero.android.helpers

/**
 * The theme colour slots that take part in contrast mode; ContrastModeHelper maps each to the
 * event theme's colour.
 */
enum class ContrastModeColor {
    Primary,
    Foreground1,
    Foreground2,
    Background1,
    Background2,
    Background3,
    Background4,
    Background5,
}
