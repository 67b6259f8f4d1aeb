/*
 * Opens the session details screen through the navigation controller, with arguments that
 * SessionDetailsFragment.toSessionDetails builds from an agenda row and a day label, then reads
 * the shown texts with composeTexts. The first test checks the title, the time range joined to the
 * subtitle, the description reduced from HTML to text, and parts of the date. The second checks
 * that a row with no subtitle shows the time range alone.
 */
package com.prirero.android.parte

import android.os.Bundle
import android.os.Looper
import android.os.Parcelable
import com.prirero.android.PrireRoActivity
import com.prirero.android.StubServerRule
import com.prirero.android.composeTexts
import com.prirero.android.models.agenda.RegularAgendaRowInfo
import com.prirero.android.offline.sessiondetails.SessionDetailsFragment
import com.prirero.sanofi17.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** An offline agenda row opens the session details screen showing its title, time and description. */
@RunWith(RobolectricTestRunner::class)
class OfflineSessionDetailsTest {
    /**
     * The getter annotation lets JUnit apply the rule; the activity's server calls go to this
     * stub.
     */
    @get:Rule
    val server = StubServerRule()

    @Test
    fun agendaRowOpensDetailsWithTitleTimeAndDescription() {
        val activity = Robolectric.buildActivity(PrireRoActivity::class.java).setup().get()
        val row = RegularAgendaRowInfo(id = "s1", title = "Keynote", subtitle = "Hall 1", start = "10:00",
            end = "11:00", description = "<p>About <b>the talk</b></p>")
        // The arguments as AgendaDayRecyclerAdapter builds them for an offline row tap.
        val args = Bundle().apply {
            // toSessionDetails turns the row and day label into the parcelable details under the
            // key the screen is expected to read.
            putParcelable("ARGS_SESSION_DETAILS", SessionDetailsFragment.toSessionDetails(row, "Tue 3 May") as Parcelable)
        }
        activity.navController.navigate(R.id.to_fragment_session_details, args)
        // Idling runs the navigation and the screen's first drawing before its texts are read.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(R.id.fragment_session_details, activity.navController.currentDestination?.id)
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_constraint_layout)!!
        val shown = host.childFragmentManager.primaryNavigationFragment!!
        assertTrue(shown is SessionDetailsFragment)

        val texts = composeTexts(shown.requireView())
        // Start 10:00, end 11:00 and subtitle Hall 1 are expected as "10:00 - 11:00 • Hall 1", and
        // the description's tags dropped to "About the talk"; the date is checked only as Tue and
        // May, so its layout is not fixed.
        for (text in listOf("Keynote", "10:00 - 11:00 \u2022 Hall 1", "About the talk", "Tue", "May")) {
            assertTrue("$text in $texts", texts.contains(text))
        }
    }

    @Test
    fun sessionWithoutSubtitleShowsTimeAlone() {
        val activity = Robolectric.buildActivity(PrireRoActivity::class.java).setup().get()
        val row = RegularAgendaRowInfo(id = "s2", title = "Lunch", start = "12:00", end = "13:00")
        val args = Bundle().apply {
            putParcelable("ARGS_SESSION_DETAILS", SessionDetailsFragment.toSessionDetails(row, "Tue 3 May") as Parcelable)
        }
        activity.navController.navigate(R.id.to_fragment_session_details, args)
        shadowOf(Looper.getMainLooper()).idle()

        val host = activity.supportFragmentManager.findFragmentById(R.id.main_constraint_layout)!!
        val texts = composeTexts(host.childFragmentManager.primaryNavigationFragment!!.requireView())
        // With no subtitle the bullet is left out, so the line is just the range.
        assertTrue("12:00 - 13:00 in $texts", texts.contains("12:00 - 13:00"))
    }
}
