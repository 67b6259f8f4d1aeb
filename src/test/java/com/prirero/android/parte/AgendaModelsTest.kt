/*
 * Reads agenda JSON with the app's shared object mapper and checks the models it yields, then
 * exercises what those models drive. The calendar and row tests check that snake_case keys reach
 * the properties and that row_type picks the row subclass; the master row is then clicked against
 * a real inflated binding. The offline test sends SessionDetails through a real parcel and into
 * the details view model's factory. The filter test checks that copy() gives options whose
 * selection is separate from the original's.
 */
package com.prirero.android.parte

import android.os.Bundle
import android.os.Parcel
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import app.SessionDetailsViewModel
import com.fasterxml.jackson.module.kotlin.readValue
import com.prirero.android.databinding.RowAgendaMasterBinding
import com.prirero.android.fragments.agenda.FilterCategory
import com.prirero.android.models.agenda.BaseAgendaRowInfo
import com.prirero.android.models.agenda.CalendarInfo
import com.prirero.android.models.agenda.MasterAgendaRowInfo
import com.prirero.android.models.agenda.RegularAgendaRowInfo
import com.prirero.android.offline.sessiondetails.SessionDetails
import com.prirero.android.utils.ObjectMapperFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The agenda's calendar and rows as the data sources send them (snake_case keys), and the offline details they feed. */
@RunWith(RobolectricTestRunner::class)
class AgendaModelsTest {

    /**
     * The app's configured mapper rather than a plain ObjectMapper, so whatever naming and typing
     * setup it has applies to these reads.
     */
    private val mapper = ObjectMapperFactory.getObjectMapper()

    @Test
    fun calendarKeepsDisabledDaysAndTheirFirstPages() {
        val calendar: CalendarInfo = mapper.readValue(
            """{"selected_day":1,"days":[
                {"date":"3 May","day_of_week":"Tue","enabled":true,"pagination_info":{"start":0,"limit":40}},
                {"date":"4 May","day_of_week":"Wed","enabled":false},
                {"date":"5 May","day_of_week":"Thu","enabled":true,"pagination_info":{"start":2}}]}"""
        )
        assertEquals(1, calendar.selectedDay)
        // Days with enabled false stay in the list; the enabled indices are 0 and 2, so day 1 is
        // kept as a real gap rather than dropped.
        assertEquals(listOf(0, 2), calendar.days.indices.filter { calendar.days[it].isEnabled })
        // paginationInfo is a map, and day 0's limit of 40 reads back as an Int.
        assertEquals(40, calendar.days[0].paginationInfo["limit"])
        // A day with no pagination_info gets null, not an empty map.
        assertNull(calendar.days[1].paginationInfo)
    }

    @Test
    fun rowsAreTypedByRowTypeAndTheLastCarriesTheNextPage() {
        val rows: List<BaseAgendaRowInfo> = mapper.readValue(
            """[{"id":"m1","row_type":"master","title":"Track A","rows":[{"id":"s2","title":"Inner"}]},
                {"id":"s1","row_type":"session","title":"Keynote","start":"10:00","end":"11:00","is_registered":true,
                 "tags":[{"label":"Live"}],"inline_images":[{"title":"Ada"}],"next_page":{"start":40}}]"""
        )
        // row_type master and session select MasterAgendaRowInfo and RegularAgendaRowInfo; either
        // cast throws otherwise.
        val master = rows[0] as MasterAgendaRowInfo
        val session = rows[1] as RegularAgendaRowInfo
        assertEquals("Inner", master.rows!!.single().title)
        // nextPage is read through the base type on the last row, so it is available whatever the
        // row's subclass.
        assertEquals(mapOf("start" to 40), rows.last().nextPage)
        assertEquals(true, session.isRegistered)

        // A tap on a master row shows its sessions, a second tap hides them.
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        // Inflated with a parent for its layout params but not attached, so onClick can be called
        // on it directly.
        val binding = RowAgendaMasterBinding.inflate(LayoutInflater.from(context), FrameLayout(context), false)
        master.onClick(binding)
        assertEquals(View.VISIBLE, binding.list.visibility)
        // One child per nested row, and the master has one.
        assertEquals(1, binding.list.childCount)
        master.onClick(binding)
        assertEquals(View.GONE, binding.list.visibility)
    }

    @Test
    fun offlineDetailsSurviveTheArgumentsAndReachTheScreenState() {
        val details = SessionDetails(
            "s1", "Keynote", "Tue 3 May", "10:00 - 11:00", "Hall 1", false, "About", listOf("Ada"),
            listOf(RegularAgendaRowInfo.Tag("Live"))
        )
        // Writing the bundle to a parcel and reading it back forces SessionDetails to really
        // parcel, which an in-memory Bundle would not do.
        val parcel = Parcel.obtain()
        Bundle().apply { putParcelable(SessionDetailsViewModel.ARGS_SESSION_DETAILS, details) }.writeToParcel(parcel, 0)
        // Rewind before reading, otherwise createFromParcel starts at the end of the written data.
        parcel.setDataPosition(0)
        val args = Bundle.CREATOR.createFromParcel(parcel)

        // uiState.value is read straight after creation, so the state must already be built from
        // the arguments.
        val state = SessionDetailsViewModel.Factory(Fragment(), args)
            .create(SessionDetailsViewModel::class.java).uiState.value
        assertEquals("Tue 3 May", state.date)
        assertEquals("10:00 - 11:00", state.time)
        assertEquals("Hall 1", state.subtitle)
        assertFalse(state.isRegistered!!)
        assertEquals(listOf("Ada"), state.speakers)
        assertEquals(listOf("Live"), state.tags)
        // The class loader has to be set on the recreated bundle before getParcelable can rebuild
        // SessionDetails; the rebuilt object must compare equal to the original.
        assertTrue(details == args.apply { classLoader = SessionDetails::class.java.classLoader }
            .getParcelable<SessionDetails>(SessionDetailsViewModel.ARGS_SESSION_DETAILS))
    }

    @Test
    fun filterSelectionsAreKeptOnTheCopyTheFilterScreenEdits() {
        val categories: List<FilterCategory> = mapper.readValue(
            """[{"mode":"tags","field":"track","label":"Track","options":[
                {"label":"Science","value":"sci","background_color":"#fff"},{"label":"Art","value":"art"}]}]"""
        )
        val category = categories.single()
        // The "tags" mode string maps to the Tags enum value.
        assertEquals(FilterCategory.FilterCategoryMode.Tags, category.mode)
        category.options[1].isSelected = true
        // copy() must copy the options too: selecting sci on the copy leaves the original with art
        // only, while the copy holds art and sci.
        val copy = category.copy()
        copy.options[0].isSelected = true
        assertEquals(listOf("art"), category.options.filter { it.isSelected }.map { it.value })
        assertEquals(listOf("sci", "art"), copy.options.filter { it.isSelected }.map { it.value })
        assertEquals("#fff", copy.options[0].backgroundColor)
    }
}
