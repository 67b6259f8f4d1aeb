package com.prirero.android.modules.qrscanner

/**
 * Where the scan result sheet of the scanner nav stands.
 */
enum class BottomSheetVisibility {
    COLLAPSED,
    EXPANDED,
    HIDDEN
}
