/*
 * Pairs a pid with display cells and a check-in status for one list row.
 */
package com.prirero.android.attendancescanner.ui

import com.prirero.android.attendancescanner.metadata.MetadataParam

data class ListPerson(
    val pid: String,
    val displayData: List<MetadataParam>,
    val checkInStatus: CheckInStatus
)
