/*
 * Dashboard state: nullable counts, each null by default, and pax list tabs, empty by default.
 */
package com.prirero.android.attendancescanner.ui

data class DashboardTabState(
    val roomCapacity: Int? = null,
    val expectedAttendees: Int? = null,
    val checkedIn: Int? = null,
    val walkIns: Int? = null,
    val paxListTabs: List<PaxListTab> = emptyList(),
)
