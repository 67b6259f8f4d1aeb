/*
 * Drives the leads list view model against the stub server's leads collection. Each test seeds
 * leads, then either switches on selection, selects a lead by id and deletes it, or types search
 * text. It then polls the view model's state flows with waitFor until the asynchronous work
 * settles. The first two tests check that a deletion reaches the server's collection and that
 * later or already open searches no longer list the deleted lead. The third checks that clearing
 * the search text before the server answers leaves search mode closed.
 */
package com.prirero.android.partg

import com.prirero.android.waitFor
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import com.prirero.android.StubServerRule
import com.prirero.android.leads.LeadsListEvent
import com.prirero.android.leads.LeadsListViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.LeadsEndpoints
import stubs.StubServer
import java.util.concurrent.CountDownLatch

/**
 * On the leads screen (its view model, as LeadsListFragment drives it) I select one of my leads
 * and delete it; the event server drops it and a search then lists only the remaining leads.
 */
@RunWith(RobolectricTestRunner::class)
class LeadsDeleteTest {
    @get:Rule
    val server = StubServerRule()

    /** The stub server's leads, holding two of my own: Anna Mine (m01) and Anne Keep (m02). */
    private fun myTwoLeads(): MutableMap<String, String> {
        // The endpoints are registered before seeding, so the collection the view model reads and
        // deletes from is the same map this helper returns.
        LeadsEndpoints.register(server.server)
        val leads = server.server.collection("leads")
        leads["m01"] = """{"_id":"m01","_representation":"Anna Mine","scanned_by":"me"}"""
        leads["m02"] = """{"_id":"m02","_representation":"Anne Keep","scanned_by":"me"}"""
        return leads
    }

    @Test
    fun selectedLeadIsDeletedAndGoneFromTheSearch() {
        val leads = myTwoLeads()
        // A lead scanned by someone else is added so that the search after the deletion must
        // return both the kept own lead and this one.
        leads["o01"] = """{"_id":"o01","_representation":"Annika Other","scanned_by":"others","representative":"Bob"}"""

        val viewModel = LeadsListViewModel(savedStateHandle = SavedStateHandle())
        // Selection mode is switched on first, and onLeadSelected then marks the lead that
        // onDeleteLeads removes.
        viewModel.onToggleSelection()
        viewModel.onLeadSelected("m01")
        viewModel.onDeleteLeads()
        // Waits both for the selection to empty and for loading to end, so the server's collection
        // is checked only after the delete has settled.
        waitFor { viewModel.selectedItemsFlow.value.isEmpty() && !viewModel.screenState.value.loading }
        assertFalse(leads.containsKey("m01"))

        viewModel.onSearchTextChanged("ann")
        waitFor { viewModel.screenState.value.isInSearchMode }
        assertEquals(listOf("Anne Keep", "Annika Other"), viewModel.screenState.value.searchResults.map { it.representation })
    }

    @Test
    fun leadDeletedFromTheSearchLeavesItsResultsAndTheLists() {
        myTwoLeads()
        val viewModel = LeadsListViewModel(savedStateHandle = SavedStateHandle())
        viewModel.onSearchTextChanged("ann")
        // The search must have answered with both own leads before the delete, so the later result
        // can differ only by the deleted lead.
        waitFor { viewModel.screenState.value.searchResults.size == 2 }
        viewModel.onToggleSelection()
        viewModel.onLeadSelected("m01")
        viewModel.onDeleteLeads()

        waitFor { viewModel.screenState.value.searchResults.map { it.representation } == listOf("Anne Keep") }
        // Besides updating the open search results, the deletion also queues a refresh event for
        // the lists.
        assertTrue(viewModel.screenState.value.events.any { it is LeadsListEvent.RefreshLeads })
    }

    @Test
    fun searchClearedBeforeItsAnswerStaysClosed() {
        val answered = CountDownLatch(1)
        // This handler replaces the search endpoint; the latch counts down when the request
        // arrives, so the test knows an answer is on its way.
        server.server.handle("POST /app-scripts/leads/search-leads") {
            answered.countDown()
            StubServer.Response.json(200, """{"leads":[{"_id":"m01","_representation":"Anna Mine","scanned_by":"me"}]}""")
        }

        val viewModel = LeadsListViewModel(savedStateHandle = SavedStateHandle())
        viewModel.onSearchTextChanged("ann")
        viewModel.onSearchTextChanged("")
        waitFor { answered.count == 0L }
        // Idles the main looper fifty times with 10 ms sleeps, about half a second, so a late
        // answer has time to reach the state before the assertions.
        repeat(50) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }

        assertFalse(viewModel.screenState.value.isInSearchMode)
        assertTrue(viewModel.screenState.value.searchResults.isEmpty())
    }
}
