package com.prirero.android.attendancescanner.model

/**
 * A session's check-in figures: who is expected, registered, targeted, checked in and walked in,
 * the room's capacity and whether access is controlled (registration) or targeted.
 */
data class SessionCheckInDetails(
    val fpExtId: String = "",
    val sessionName: String? = null,
    val capacity: Int? = null,
    val expectedUsers: List<String>? = null,
    val registeredPids: List<String>? = null,
    val targetedPids: List<String>? = null,
    val checkedInPids: List<String>? = null,
    val walkedInPids: List<String>? = null,
    val accessControl: Boolean = false,
    val hasTargeting: Boolean = false,
)
