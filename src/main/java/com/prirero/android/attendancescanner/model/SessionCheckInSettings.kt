package com.prirero.android.attendancescanner.model

/** The event's check-in settings: which lists the dashboard shows and which person fields each screen shows or searches. */
data class SessionCheckInSettings(
    val checkedInAttendees: Boolean = false,
    val nonCheckedInAttendees: Boolean = false,
    val metadataToDisplay: List<String> = emptyList(),
    val metadataToDisplayCheckedInAttendees: List<String> = emptyList(),
    val metadataToDisplayNonCheckedInAttendees: List<String> = emptyList(),
    val metadataToSearchBy: List<String> = emptyList(),
    val metadataVerificationScreen: List<String> = emptyList(),
)
