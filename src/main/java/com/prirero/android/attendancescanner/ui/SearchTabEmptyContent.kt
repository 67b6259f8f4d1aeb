/*
 * Composable that draws a single filled Clear icon, tinted with colors.primaryText and given the
 * content description "empty" for accessibility services.
 */
package com.prirero.android.attendancescanner.ui

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.runtime.Composable
import com.prirero.android.attendancescanner.ui.container.SessionAttendanceColors

internal class SearchTabEmptyContent(
    private val colors: SessionAttendanceColors,
) {
    @Composable
    operator fun invoke() {
        val primary = colors.primaryText
        // Only the icon is emitted here; any layout or text around it comes from the caller.
        Icon(
            imageVector = Icons.Filled.Clear,
            contentDescription = "empty",
            tint = primary,
        )
    }
}
