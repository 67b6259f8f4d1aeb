package com.prirero.android.attendancescanner.ui

/** The check-in sheet's button: a plain check-in, or registering a walk-in and checking them in. */
enum class CheckInButtonType {
    CheckIn,
    WalkIn
}
