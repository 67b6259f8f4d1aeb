package com.prirero.android.fragments.agenda

import com.prirero.android.models.navdoc.AgendaNavDoc
import java.util.ArrayList

/**
 * What the agenda's day pages read from the agenda screen: its nav doc, the days, each day's first
 * page, the current search and filters, and when the results were last narrowed.
 */
interface AgendaProvider {
    fun getAgendaNavDoc(): AgendaNavDoc

    /** The number of enabled days, one pager page each. */
    fun getNumberOfDays(): Int

    /** For each pager page, the index of its day in the calendar. */
    fun getCalendarIndices(): ArrayList<Int>

    /** The day's label, e.g. "Tue 3 May", for a calendar index. */
    fun getSimpleDayInfo(position: Int): String

    /** The request of a calendar day's first page of sessions. */
    fun getFirstPage(position: Int): Map<String, Any>

    fun getFilters(): List<Map<String, Any>>?

    fun getSearchText(): String?

    /** When the search or filters last changed, 0 if never. */
    fun getLastNarrowingTimestamp(): Long

    fun getEmptyStateData(): AgendaNavDoc.EmptyStateData
}
