package com.prirero.android.parte

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ExpandableListView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.prirero.android.PrireRoActivity
import com.prirero.android.StubServerRule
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
 * E3: a sessions nav doc's sessions are paged by day, each day page lists its own sessions, and a
 * search that matches nothing shows the doc's "nothing found" text. SessionsNavFragment itself
 * can't be opened (hidden values), so its pager adapter is hosted in a plain ViewPager.
 */
@RunWith(RobolectricTestRunner::class)
class SessionsByDayTest {
    @get:Rule
    val server = StubServerRule()

    @Before
    fun noSelectedEvent() = unselectEvent()

    @Test
    fun sessionsArePagedByDayAndSearched() {
        val activity = Robolectric.buildActivity(PrireRoActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        ThemeHelper.getInstance().let { it.theme = it.bundleTheme }
        val navDoc = ObjectMapperFactory.getObjectMapper().readValue("""{
            "id":"nav_sessions","navtype":"sessionslist_nav","searchable":true,
            "render":{"navtype":"regularsessionrow_nav","page_title":"Day {{key}}"},
            "nothing_found":{"title":"No sessions found"},
            "ds":{"type":"enum","source":[
                {"session_key":"2","title":"Closing panel","raw_data":{"agenda_type":"regular"}},
                {"session_key":"1","title":"Keynote","raw_data":{"agenda_type":"regular"}},
                {"session_key":"1","title":"Workshop","raw_data":{"agenda_type":"regular"}}]}
        }""", NavDoc::class.java) as SessionsNavDoc

        // As SessionsNavFragment.loadSources: the doc's sessions, paged by day.
        val sessions = runBlocking { navDoc.sourceLoader.load<List<BaseSessionRowInfo>>().first() }
        val pages = SessionsNavFragment.SessionPagesBuilder(sessions, navDoc.renderInfo.pageTitleTemplate).buildPages()!!
        val adapter = SessionsViewPagerAdapter(activity.supportFragmentManager, activity, navDoc)
        adapter.addList(pages)
        val pager = ViewPager(activity).apply { id = View.generateViewId() }
        activity.findViewById<ViewGroup>(android.R.id.content)!!.addView(pager)
        pager.adapter = adapter
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("Day 1", "Day 2"), (0 until adapter.count).map { adapter.getPageTitle(it) })
        val firstDay = activity.supportFragmentManager.fragments.filterIsInstance<SessionsListFragment>()
            .first { it.sessionsData.first().title == "Keynote" }
        val list = firstDay.requireView().findViewById<ExpandableListView>(R.id.list)!!
        assertEquals(listOf("Keynote", "Workshop"), titles(list))

        adapter.search("gala")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        val nothing = firstDay.requireView().findViewById<TextView>(R.id.no_data_title)!!
        assertEquals(View.VISIBLE, nothing.visibility)
        assertEquals("No sessions found", nothing.text.toString())
        assertEquals(emptyList<String>(), titles(list))
    }

    private fun titles(list: ExpandableListView) = (0 until list.childCount)
        .mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.title)?.text?.toString() }
}
