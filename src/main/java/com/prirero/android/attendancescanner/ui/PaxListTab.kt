package com.prirero.android.attendancescanner.ui

import com.prirero.android.attendancescanner.metadata.MetadataParam

/** A list of the dashboard: the checked-in or the expected but not yet checked-in attendees, with its columns. */
sealed class PaxListTab(
    open val listLabels: List<MetadataParam>,
    open val paxList: List<ListPerson>,
) {
    data class CheckedIn(
        override val listLabels: List<MetadataParam>,
        override val paxList: List<ListPerson>,
    ) : PaxListTab(listLabels, paxList)

    data class NotCheckedIn(
        override val listLabels: List<MetadataParam>,
        override val paxList: List<ListPerson>,
    ) : PaxListTab(listLabels, paxList)
}
