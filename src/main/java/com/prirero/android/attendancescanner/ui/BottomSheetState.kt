package com.prirero.android.attendancescanner.ui

/** The attendee's sheet: whom it shows, which button (none when denied), why denied, and whether a check-in is running. */
data class BottomSheetState(
    val pax: ListPerson,
    val buttonType: CheckInButtonType?,
    val deniedReason: DeniedReason?,
    val source: BottomSheetOpenSource,
    val loading: Boolean = false,
)
