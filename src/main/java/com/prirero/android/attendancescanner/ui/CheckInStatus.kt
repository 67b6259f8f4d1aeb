package com.prirero.android.attendancescanner.ui

/** Where an attendee stands for the session. */
enum class CheckInStatus {
    CheckedIn,
    NotCheckedIn,
    WalkIn,
    NotRegistered,
    NotTargeted
}
