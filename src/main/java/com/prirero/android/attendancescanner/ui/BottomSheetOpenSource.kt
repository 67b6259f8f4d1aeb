package com.prirero.android.attendancescanner.ui

/** How the attendee's sheet was opened: picked from a list or search (Lookup), or scanned. */
enum class BottomSheetOpenSource {
    Lookup,
    Scan
}
