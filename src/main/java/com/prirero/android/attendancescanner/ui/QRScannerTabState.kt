/*
 * Scanner tab flags for allowed and active scanning, plus a border color.
 */
package com.prirero.android.attendancescanner.ui

import androidx.compose.ui.graphics.Color

data class QRScannerTabState(
    val canScan: Boolean,
    val scanning: Boolean,
    val borderColor: Color
)
