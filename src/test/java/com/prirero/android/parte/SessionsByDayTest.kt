/*
 * Turns a sessions nav doc parsed from inline JSON into day pages and checks them on screen. The
 * doc's enum source is loaded, made into session rows by RowInfoFactory and grouped into pages by
 * SessionPagesBuilder. Those pages go into a SessionsViewPagerAdapter, which is hosted in a
 * ViewPager added to a Robolectric PrireRoActivity. Each page becomes a SessionsListFragment whose
 * ExpandableListView children are read back as text. A search through the adapter that matches
 * nothing then empties the first day's list and shows the doc's nothing-found title. The main
 * looper must be idled after the adapter is attached and after the search, so fragment commits and
 * posted work run before anything is read.
 */
package com.prirero.android.parte

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ExpandableListView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.prirero.android.PrireRoActivity
import com.prirero.android.StubServerRule
import app.RowInfoFactory
import com.prirero.android.unselectEvent
import com.prirero.android.adapters.pagers.SessionsViewPagerAdapter
import com.prirero.android.fragments.SessionsListFragment
import com.prirero.android.fragments.SessionsNavFragment
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.models.navdoc.SessionsNavDoc
import com.prirero.android.ui.inflaters.rowinfo.BaseSessionRowInfo
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.sanofi17.R
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * A sessions nav doc's sessions are paged by day, each day page lists its own sessions ("2"
 * rows, with their tags), and a search that matches nothing shows the doc's "nothing found" text. SessionsNavFragment itself
 * can't be opened (hidden values), so its pager adapter is hosted in a plain ViewPager.
 */
@RunWith(RobolectricTestRunner::class)
class SessionsByDayTest {
    /**
     * The stub server rule is set up around each test; this test registers no endpoints of its
     * own.
     */
    @get:Rule
    val server = StubServerRule()

    /**
     * Runs before each test, so every run starts from whatever state unselectEvent leaves.
     */
    @Before
    fun noSelectedEvent() = unselectEvent()

    @Test
    fun sessionsArePagedByDayAndSearched() {
        // setup() drives the activity through create, start and resume; idling the main looper
        // then runs work posted during startup.
        val activity = Robolectric.buildActivity(PrireRoActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // Puts the helper's bundle theme in place before any page views are inflated.
        ThemeHelper.getInstance().let { it.theme = it.bundleTheme }
        // There are three sessions, two on day "1" and one on day "2", with day "2" listed first.
        // With "{{day}}" as the pagination key and "Day {{key}}" as the title template, the pages
        // should be titled "Day 1" and "Day 2". The mapping sends name to the row title and room
        // to its tag.
        val navDoc = ObjectMapperFactory.getObjectMapper().readValue("""{
            "id":"nav_sessions","navtype":"sessionslist_nav","searchable":true,
            "render":{"navtype":"regularsession2row_nav","page_title":"Day {{key}}","pagination":{"key":"{{day}}"},
                "mapping":{"title":"{{name}}","tag":"{{room}}"}},
            "nothing_found":{"title":"No sessions found"},
            "ds":{"type":"enum","source":[
                {"day":"2","name":"Closing panel","room":"Hall A","agenda_type":"regular"},
                {"day":"1","name":"Keynote","room":"Hall A","agenda_type":"regular"},
                {"day":"1","name":"Workshop","room":"Room 3","agenda_type":"regular"}]}
        }""", NavDoc::class.java) as SessionsNavDoc

        // As SessionsNavFragment.loadSources: the doc's sessions made rows by its row type, paged by day.
        val docs = runBlocking { navDoc.sourceLoader.load<List<Map<String, Any?>>>().first() }
        // mapNotNull drops any source entry for which the factory creates no row.
        val sessions = RowInfoFactory<BaseSessionRowInfo>(navDoc).let { rows -> docs.mapNotNull { rows.create(it) } }
        // buildPages can return null, and the !! fails the test at once if it does.
        val pages = SessionsNavFragment.SessionPagesBuilder(sessions, navDoc.renderInfo.pageTitleTemplate).buildPages()!!
        val adapter = SessionsViewPagerAdapter(activity.supportFragmentManager, activity, navDoc)
        adapter.addList(pages)
        // A ViewPager needs a view id before it can host fragment pages; generateViewId gives one
        // that no other view uses.
        val pager = ViewPager(activity).apply { id = View.generateViewId() }
        activity.findViewById<ViewGroup>(android.R.id.content)!!.addView(pager)
        pager.adapter = adapter
        // Idling lets the fragment manager commit the page fragments and inflate their views
        // before they are queried.
        shadowOf(Looper.getMainLooper()).idle()

        // Checks page order: "Day 1" comes first even though the source lists the day-2 session
        // first.
        assertEquals(listOf("Day 1", "Day 2"), (0 until adapter.count).map { adapter.getPageTitle(it) })
        // The day-1 fragment is found by its first session's title rather than by its place in the
        // fragment manager's list, whose order is not relied on.
        val firstDay = activity.supportFragmentManager.fragments.filterIsInstance<SessionsListFragment>()
            .first { it.sessionsData.first().title == "Keynote" }
        val list = firstDay.requireView().findViewById<ExpandableListView>(R.id.list)!!
        assertEquals(listOf("Keynote", "Workshop"), titles(list))
        // The tags come from the "room" mapping: "Hall A" for Keynote and "Room 3" for Workshop.
        assertEquals(listOf("Hall A", "Room 3"), texts(list, R.id.tag))

        // "gala" matches none of the three names or rooms, so every page's filter comes up empty.
        adapter.search("gala")
        // Advances the looper clock 600 ms, so work the search posts with a delay gets to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        val nothing = firstDay.requireView().findViewById<TextView>(R.id.no_data_title)!!
        assertEquals(View.VISIBLE, nothing.visibility)
        assertEquals("No sessions found", nothing.text.toString())
        // No rows are left attached to the list once the search has filtered everything out.
        assertEquals(emptyList<String>(), titles(list))
    }

    /**
     * Reads the row titles by the title view id.
     */
    private fun titles(list: ExpandableListView) = texts(list, R.id.title)

    /**
     * Only the list's attached child views are read, so rows that are not laid out are not
     * counted. Children without a view of the given id are skipped by mapNotNull.
     */
    private fun texts(list: ExpandableListView, id: Int) = (0 until list.childCount)
        .mapNotNull { list.getChildAt(it).findViewById<TextView>(id)?.text?.toString() }
}
