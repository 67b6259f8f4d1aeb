/*
 * Toolbar colors plus back content description; only code in its module can construct it.
 */
package app

import androidx.compose.ui.graphics.Color

data class ToolbarUiState internal constructor(
    internal val bgColor: Color,
    internal val contentColor: Color,
    val backContentDescription: String
)
