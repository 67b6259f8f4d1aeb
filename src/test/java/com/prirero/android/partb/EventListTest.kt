/*
 * Each test clears the shared database and inserts events; one test also inserts an account with
 * server invitations. The test then builds PrireRoActivity and gets an EventListViewModel from the
 * activity's ViewModelProvider, using the factory that EventListFragment uses. The tests observe
 * the model's eventRows LiveData with the activity as owner and poll the captured values with
 * waitFor, because rows arrive asynchronously. Removal goes through RemoveInstalledEventDialog
 * shown on the activity's fragment manager, once directly and once across a recreation, and is
 * checked in the database with getEvent(eid, pid).
 */
package com.prirero.android.partb

import com.prirero.android.waitFor
import android.content.DialogInterface
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import com.prirero.android.dialogs.RemoveInstalledEventDialog
import com.prirero.android.PrireRoActivity
import com.prirero.android.StubServerRule
import com.prirero.android.domain.data.model.PrireRoEvent
import androidx.lifecycle.ViewModelProvider
import com.prirero.android.eventlist.EventListViewModel
import com.prirero.android.domain.db.dto.DBAccount
import common.EventRowsUpdate
import stubs.InvitationEndpoints
import stubs.TplLoginEndpoints
import common.ServiceLocator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The event list's model (made by its own factory, as EventListFragment does) turns the events
 * stored in PrireRoDB into list rows, leaving out the selected event. EventListFragment itself stops
 * in EventListAdapter's constructor on a hidden preference key, so the screen is not reached.
 */
@RunWith(RobolectricTestRunner::class)
class EventListTest {
    /**
     * Named server, so the stub server itself is server.server.
     */
    @get:Rule
    val server = StubServerRule()

    /** PrireRoDB (ServiceLocator's) outlives test classes: an event another test marked active would be "the selected one". */
    @Before
    fun emptyDatabase() = runBlocking(Dispatchers.IO) { ServiceLocator.database().clearAllTables() }

    /**
     * Every event gets pid p1 and an appEIDPID of the form app_<id>_p1, so e1 gives app_e1_p1;
     * active sets isActiveEvent.
     */
    private fun event(id: String, title: String, active: Boolean) = PrireRoEvent().apply {
        eid = id; pid = "p1"; appEIDPID = "app_${id}_p1"; isActiveEvent = active
        eventDescription = mutableMapOf<String, Any>("title" to mapOf("en" to title))
    }

    /**
     * Builds a fresh activity and an activity-scoped model; ViewModelProvider returns the same
     * instance for the same activity and class.
     */
    private fun openModel(): Pair<PrireRoActivity, EventListViewModel> {
        val activity = Robolectric.buildActivity(PrireRoActivity::class.java).setup().get()
        return activity to ViewModelProvider(activity, EventListViewModel.Factory(activity, null))[EventListViewModel::class.java]
    }

    @Test
    fun storedEventsBecomeRowsWithoutTheSelectedOne() {
        runBlocking {
            // e1 is inserted as the active event, so only e2, "Sales Summit", should become a row.
            ServiceLocator.database().eventDao().insertEvent(event("e1", "Current Expo", true))
            ServiceLocator.database().eventDao().insertEvent(event("e2", "Sales Summit", false))
        }
        val (activity, model) = openModel()
        var rows: EventRowsUpdate? = null
        // The observer runs on the main looper, and rows holds the latest update it delivered.
        model.eventRows.observe(activity) { rows = it }

        waitFor { rows != null }
        assertEquals(listOf("Sales Summit"), rows!!.rows.map { it.title })
    }

    /** OK in RemoveInstalledEventDialog deletes the event from PrireRoDB and its row goes. */
    @Test
    fun okInTheRemoveDialogTakesTheEventOffTheList() {
        val gala = event("e3", "Old Gala", false)
        runBlocking { ServiceLocator.database().eventDao().insertEvent(gala) }
        val (activity, model) = openModel()
        var titles: List<String?>? = null
        // A null update or null rows map to an empty list, so titles becomes non-null on the first
        // delivery; the waits then look for the title appearing and later disappearing.
        model.eventRows.observe(activity) { update -> titles = update?.rows?.map { it.title } ?: emptyList() }
        waitFor { titles?.contains("Old Gala") == true }

        RemoveInstalledEventDialog(model, gala).show(activity.supportFragmentManager, "remove_installed_event_dialog")
        waitFor { ShadowDialog.getLatestDialog() != null }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // Waits for a later emission without the title; the database check after it confirms that
        // the record itself is gone.
        waitFor { titles?.contains("Old Gala") == false }
        // The lookup is by eid and pid, here e3 and p1 as set by event().
        assertNull(runBlocking { ServiceLocator.database().dao().getEvent("e3", "p1") })
    }

    /** Recreated (a rotation, a restore) while it shows, the remove dialog still removes the event on OK. */
    @Test
    fun theRemoveDialogStillRemovesAfterItsActivityIsRecreated() {
        val fair = event("e4", "Old Fair", false)
        runBlocking { ServiceLocator.database().eventDao().insertEvent(fair) }
        // The controller is kept, not only its activity, because recreate() is called on it below.
        val screen = Robolectric.buildActivity(PrireRoActivity::class.java).setup()
        val model = ViewModelProvider(screen.get(), EventListViewModel.Factory(screen.get(), null))[EventListViewModel::class.java]
        // The fragment tag is what finds the dialog again after the recreation.
        RemoveInstalledEventDialog(model, fair).show(screen.get().supportFragmentManager, "remove_installed_event_dialog")
        shadowOf(Looper.getMainLooper()).idle()

        // recreate() destroys and rebuilds the activity; the fragment manager restores the dialog
        // under its tag, and screen.get() then returns the new activity.
        screen.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        // The restored dialog is a new fragment instance, so clicking OK shows that it still
        // reaches the model and the event after restoration.
        val dialog = screen.get().supportFragmentManager.findFragmentByTag("remove_installed_event_dialog") as RemoveInstalledEventDialog
        (dialog.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // Polls because the removal completes after the click returns.
        waitFor { runBlocking { ServiceLocator.database().dao().getEvent("e4", "p1") } == null }
    }

    /** A third-party account's invitations come from the server (POST /tpl/invitations) as rows. */
    @Test
    fun thirdPartyAccountsInvitationsBecomeRows() {
        // Only the invitation endpoint is registered; the account's record goes into the
        // third-party login collection under the same identifier as the DBAccount below.
        InvitationEndpoints.register(server.server)
        server.server.collection(TplLoginEndpoints.COLLECTION)["jane@globex.com"] = """{"credentials":{"company":"globex"},
            "invitations":[{"eid":"E7","pid":"P7","actcode":"EVT7","title":{"en":"Partner Days"},"stage":"PRODUCTION"}]}"""
        runBlocking {
            // The account's id and identifier are both the key of the server record above.
            ServiceLocator.database().dao().insertAccount(
                DBAccount(id = "jane@globex.com", type = DBAccount.Type.ThirdPartyClient, identifier = "jane@globex.com"))
        }
        val (activity, model) = openModel()
        var titles: List<String?>? = null
        // Unlike the earlier test, a null update leaves titles null, so the wait ends only at the
        // first non-null row list.
        model.eventRows.observe(activity) { update -> titles = update?.rows?.map { it.title } }

        waitFor { titles != null }
        // No events are stored locally, so the single row is the server invitation's English
        // title.
        assertEquals(listOf("Partner Days"), titles)
    }
}
