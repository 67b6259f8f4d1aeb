package com.prirero.android.attendancescanner.api.participants

/** How a participant search term matches a field. */
enum class SearchMatchingMode {
    Contains
}
