/*
 * Exercises the leads repository against stub leads endpoints registered on the server that is
 * started for each test. setUp stores PAGE_SIZE + 1 numbered leads of mine plus m99, and one
 * colleague's lead o01. My leads therefore fill one full page with two left over. onMain runs
 * suspend calls on the main dispatcher while pumping the Robolectric main looper.
 */
package com.prirero.android.leads

import android.os.Looper
import androidx.paging.PagingSource
import com.prirero.android.StubServerRule
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.LeadsEndpoints

/** Leads from the event server's app scripts: my leads page with their total, search splits mine and others'. */
@RunWith(RobolectricTestRunner::class)
class LeadsRepositoryTest {

    @get:Rule
    val rule = StubServerRule()

    @Before
    fun setUp() {
        val server = LeadsEndpoints.register(rule.server)
        val leads = server.collection("leads")
        for (i in 1..(LeadsEndpoints.PAGE_SIZE + 1)) {
            // Zero-padded two-digit ids, for example m01 and m21.
            val id = "m%02d".format(i)
            leads[id] = """{"_id":"$id","_representation":"Mine $i","scanned_by":"me"}"""
        }
        leads["o01"] = """{"_id":"o01","_representation":"Anna Other","scanned_by":"others","representative":"Bob"}"""
        leads["m99"] = """{"_id":"m99","_representation":"Anna Mine","scanned_by":"me"}"""
    }

    /**
     * async on Dispatchers.Main queues the block on the main looper. Idling that looper in a loop,
     * with short sleeps for background work, drives the block to completion. There is no timeout,
     * so a call that never finishes hangs the test.
     */
    private fun <T> onMain(block: suspend () -> T): T {
        val result = CoroutineScope(Dispatchers.Main).async { block() }
        while (!result.isCompleted) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        return result.getCompleted()
    }

    @Test
    fun myLeadsPageByCursorAndCountTheTotal() {
        val repository = LeadsRepositoryImpl()
        val source = LeadsPagingSource(LeadsRepositoryImpl.LeadsType.Mine, repository) {}

        val first = onMain {
            // Refresh with a null key loads the first page. Size 50 is requested, but the page
            // comes back with PAGE_SIZE items.
            source.load(PagingSource.LoadParams.Refresh(null, 50, false))
        } as PagingSource.LoadResult.Page
        assertEquals(LeadsEndpoints.PAGE_SIZE, first.data.size)
        // The total counts all of my leads, not just the loaded page: PAGE_SIZE + 1 numbered leads
        // plus m99. The colleague's o01 is not counted.
        assertEquals(LeadsEndpoints.PAGE_SIZE + 2, repository.leadsCountFlow.value.mine)

        val second = onMain {
            source.load(PagingSource.LoadParams.Append(first.nextKey!!, 50, false))
        } as PagingSource.LoadResult.Page
        // The two leads left over are the last numbered lead and m99. They are compared sorted so
        // that their order on the page does not matter, and the null next key shows there is no
        // further page.
        assertEquals(listOf("m99", "m21").sorted(), second.data.map { it.id }.sorted())
        assertNull(second.nextKey)
    }

    @Test
    fun searchGivesMyLeadsAndColleaguesLeads() {
        // "anna" matches m99 and o01. Each comes back as its own Lead subtype, and the colleague's
        // lead carries its representative.
        val found = onMain { LeadsRepositoryImpl().searchLeads("anna") {} }
        assertEquals(2, found.size)
        assertEquals("m99", found.single { it is Lead.MyLead }.id)
        assertEquals("Bob", (found.single { it is Lead.OtherLead } as Lead.OtherLead).representative)
    }
}
