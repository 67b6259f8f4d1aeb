package com.prirero.android.attendancescanner.ui

/** The tabs of the check-in screen. */
enum class SessionScannerTab {
    Dashboard,
    QrScanner,
    Search
}
