/*
 * Stores one e-mail account and two events in the database, and registers the invitation endpoint
 * with one invitation for that account. It then opens the accounts dialog over an event-list model
 * built with its own factory. The test waits for the single account row, clicks its trash icon and
 * confirms the alert. It polls the database until the invited event is gone, then checks that the
 * other event remains and the account list is empty. The invitation's eid e5 and pid p5 match the
 * first stored event.
 */
package com.prirero.android.partb

import com.prirero.android.waitFor
import android.content.DialogInterface
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import com.prirero.android.PrireRoActivity
import com.prirero.android.StubServerRule
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.db.dto.DBAccount
import com.prirero.android.eventlist.EventListViewModel
import com.prirero.sanofi17.R
import common.ServiceLocator
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import o.LogsFeature
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import stubs.InvitationEndpoints

/**
 * In the accounts dialog (opened from the event list's accounts button), deleting an account
 * removes it and the installed events the server lists as its invitations; other events stay.
 */
@RunWith(RobolectricTestRunner::class)
class AccountsDialogTest {
    /**
     * The rule is named server, so the stub server itself is server.server.
     */
    @get:Rule
    val server = StubServerRule()

    /**
     * Builds a minimal event whose appEIDPID joins the ids with a dash, for example e5 and p5 give
     * "e5-p5", and whose English title is its id.
     */
    private fun event(id: String, pid: String) = PrireRoEvent().apply {
        eid = id; this.pid = pid; appEIDPID = "$id-$pid"
        eventDescription = mutableMapOf<String, Any>("title" to mapOf("en" to id))
    }

    @Test
    fun deletingAnAccountRemovesItsInvitedEvents() {
        InvitationEndpoints.register(server.server)
        // The record is keyed by the same string that is stored as the DBAccount's identifier
        // below.
        server.server.collection(InvitationEndpoints.COLLECTION)["ann@example.com"] =
            """{"account":"ann@example.com","invitations":[{"eid":"e5","pid":"p5","actcode":"FAIR5"}]}"""
        val dao = ServiceLocator.database().eventDao()
        // Inserted before the activity and dialog are built, so the dialog's first load already
        // sees the account and both events.
        runBlocking {
            dao.insertAccount(DBAccount(id = "a1", type = DBAccount.Type.Email, identifier = "ann@example.com"))
            dao.insertEvent(event("e5", "p5"))
            dao.insertEvent(event("e6", "p6"))
        }
        val activity = Robolectric.buildActivity(PrireRoActivity::class.java).setup().get()
        // The factory gets the activity and null; ViewModelProvider scopes the model to the
        // activity, and the dialog receives it as its first argument.
        val model = ViewModelProvider(activity, EventListViewModel.Factory(activity, null))[EventListViewModel::class.java]

        val dialog = LogsFeature(model, activity).apply { show() }
        val accounts = dialog.findViewById<LinearLayout>(R.id.content)!!
        // Rows are added asynchronously, so the test polls until exactly one is present before
        // reading it.
        waitFor { accounts.childCount == 1 }
        val row = accounts.getChildAt(0)
        assertEquals("ann@example.com", row.findViewById<TextView>(R.id.account)!!.text.toString())

        row.findViewById<ImageView>(R.id.trash)!!.performClick()
        // The trash click opens a confirmation AlertDialog; getLatestDialog returns the most
        // recently shown dialog.
        waitFor { ShadowDialog.getLatestDialog() is AlertDialog }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // Deletion does not finish within the click, so the test polls for e5's absence instead of
        // checking once.
        waitFor { runBlocking { dao.getEvent("e5", "p5") } == null }
        assertNotNull(runBlocking { dao.getEvent("e6", "p6") })
        // first() reads the accounts flow's current value, which is now an empty list.
        assertEquals(emptyList<DBAccount>(), runBlocking { dao.getAccounts().first() })
    }
}
