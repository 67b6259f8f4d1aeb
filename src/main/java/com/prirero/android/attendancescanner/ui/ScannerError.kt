package com.prirero.android.attendancescanner.ui

/** Why a scanned or picked attendee can't be checked in as is. */
enum class ScannerError {
    InvalidCode,
    NotRegistered,
    AlreadyCheckedIn,
    CapacityReached,
    NotRegisteredButCanWalkIn,
    NotTargeted,
    Default
}
