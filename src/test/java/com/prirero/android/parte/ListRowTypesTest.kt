/*
 * Builds list and enum navs from inline nav doc JSON and checks the rows they draw. The row type
 * test loops over row types, each time building a fresh doc, turning one source record into rows
 * with RowInfoFactory, filling a FilterableListRecyclerAdapter and hosting it in a RecyclerView
 * that replaces the activity's content, then compares visible texts with the expected list. The
 * filter test runs the adapter's filter with a filters document and reads its visible list. The
 * enum test drives EnumNavDocPresenter over an inflated menu layout; shownTexts reads views depth
 * first, so expected lists follow layout order.
 */
package com.prirero.android.parte

import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.EnumNavDocPresenter
import app.RowInfoFactory
import com.prirero.android.PrireRoActivity
import com.prirero.android.StubServerRule
import com.prirero.android.adapters.recyclerviews.FilterableListRecyclerAdapter
import com.prirero.android.fragments.EnumNavFragment
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.models.Filter
import com.prirero.android.models.FiltersDocument
import com.prirero.android.models.navdoc.DecoratedNavDoc
import com.prirero.android.models.navdoc.EnumNavDoc
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import com.prirero.android.unselectEvent
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.waitFor
import com.prirero.sanofi17.R
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A list nav's rows, of each row type the doc's render info names, inflate the row type's
 * layout (RowRenderType's numeric layout id) and show their texts, through the adapter ListNavIF
 * gives the list and the rows ListNavFragment makes from the doc's source. ListNavFragment itself
 * can't be opened (hidden values), so the adapter is hosted in a plain RecyclerView.
 */
@RunWith(RobolectricTestRunner::class)
class ListRowTypesTest {
    /**
     * The getter annotation lets JUnit apply the rule; the activity's server calls go to this
     * stub.
     */
    @get:Rule
    val server = StubServerRule()

    /**
     * Runs before each test so no event selected by an earlier test carries over.
     */
    @Before
    fun noSelectedEvent() = unselectEvent()

    @Test
    fun rowsOfEachTypeInflateAndShowTheirTexts() {
        val activity = Robolectric.buildActivity(PrireRoActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // Makes the bundled theme current before any row is inflated.
        ThemeHelper.getInstance().let { it.theme = it.bundleTheme }
        val content = activity.findViewById<ViewGroup>(android.R.id.content)!!
        // One record with every field the mapping templates name, so each row type shows whichever
        // of them it binds.
        val source = listOf(mapOf<String, Any>("name" to "Ada Lovelace", "role" to "Speaker", "bio" to "Wrote the first program", "track" to "Main stage"))
        // A linked map keeps the row types in a fixed order; each value is the texts in view
        // order, e.g. txtdblrow_nav shows the title then the subtitle, "Ada Lovelace" then
        // "Speaker".
        val expected = linkedMapOf(
            "txtrow_nav" to listOf("Ada Lovelace"),
            "txtdblrow_nav" to listOf("Ada Lovelace", "Speaker"),
            "text_row" to listOf("Ada Lovelace", "Speaker", "Wrote the first program"),
            "headingrow_nav" to listOf("Ada Lovelace"),
            "imgtxtdblrow_nav" to listOf("Ada Lovelace", "Speaker"),
            "syncrow_nav" to listOf("Ada Lovelace"),
            "emptyrow_nav" to emptyList(),
            "spotmanitemrow_nav" to listOf("Ada Lovelace", "Speaker"),
            "spotmansectionheaderrow_nav" to listOf("Ada Lovelace"),
            "profile_new_row_nav" to listOf("Ada Lovelace", "Speaker"),
            "sponsor_row" to listOf("Ada Lovelace", "Speaker"),
            // The nav's theme only (no row theme in the doc) reaches these inflaters.
            "personrow_nav" to listOf("Ada Lovelace", "Speaker"),
            "regularsession2row_nav" to listOf("Ada Lovelace", "Main stage", "Speaker"),
        )

        for ((rowType, texts) in expected) {
            // The row type goes into render.navtype; the mapping templates fill title, subtitle,
            // body, tag and text from the record's keys.
            val navDoc = ObjectMapperFactory.getObjectMapper().readValue("""{
                "id":"nav_people","navtype":"list_nav",
                "render":{"navtype":"$rowType","mapping":{"title":"{{name}}","subtitle":"{{role}}","body":"{{bio}}","tag":"{{track}}","text":"{{role}}"}}
            }""", NavDoc::class.java) as DecoratedNavDoc
            // As ListNavFragment.sourceObserver and addListSourceItemsInAdapter.
            val rows = RowInfoFactory<BaseRowInfo>(navDoc).let { factory -> source.mapNotNull { factory.create(it) } }
            // addAll fills the adapter before it is attached to any list.
            val adapter = FilterableListRecyclerAdapter(navDoc).apply { addAll(rows) }
            val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }
            // Only one list is on screen per row type, so rows from the previous iteration can't
            // add texts.
            content.removeAllViews()
            content.addView(list)
            list.adapter = adapter
            // Idling lets the RecyclerView lay out its children before they are counted.
            shadowOf(Looper.getMainLooper()).idle()

            // One record must give exactly one row; the row type is the message, so a failure
            // names it.
            assertEquals(rowType, 1, list.childCount)
            // For emptyrow_nav the expected list is empty: no visible text at all.
            assertEquals(rowType, texts, shownTexts(list.getChildAt(0)))
        }
    }

    @Test
    fun aFilterAfterAResetEntryFiltersOnItsOwnSetting() {
        // The activity is built and set up but not kept; the adapter below needs no view.
        Robolectric.buildActivity(PrireRoActivity::class.java).setup()
        val navDoc = ObjectMapperFactory.getObjectMapper().readValue("""{
            "id":"nav_boats","navtype":"list_nav","render":{"navtype":"txtrow_nav","mapping":{"title":"{{name}}"}},
            "filters":[{"title":"All","reset":true},{"title":"Dock","template":"{{dock}}"}]
        }""", NavDoc::class.java) as DecoratedNavDoc
        // mapIndexedNotNull drops any record the factory returns null for; the indices give Boat 0
        // at North, Boat 1 and Boat 2 at South.
        val rows = RowInfoFactory<BaseRowInfo>(navDoc).let { factory ->
            listOf("North", "South", "South").mapIndexedNotNull { i, dock -> factory.create(mapOf("name" to "Boat $i", "dock" to dock)) }
        }
        val adapter = FilterableListRecyclerAdapter(navDoc).apply { addAll(rows) }
        // As FilterableNavFragment.renderedFilters shows the filters (the reset entry left out), "South" picked.
        val dock = Filter().apply { title = "Dock"; choicesName = arrayListOf("North", "South") }
        // Dock is at index 0 of availableFilters, though at index 1 in the doc after the reset
        // entry; picking choice 1, South, is expected to leave only Boat 1 and Boat 2.
        adapter.filter(FiltersDocument().apply { availableFilters = arrayListOf(dock); selectedFilterChoices[0] = hashSetOf(1) })
        assertEquals(listOf("Boat 1", "Boat 2"), adapter.getVisibleList().map { it.title })
    }

    @Test
    fun anEnumNavShowsItsElementRowWithItsOwnData() {
        val activity = Robolectric.buildActivity(PrireRoActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        ThemeHelper.getInstance().let { it.theme = it.bundleTheme }
        // The element's ds is an enum source holding its one record inline.
        val doc = ObjectMapperFactory.getObjectMapper().readValue("""{"id":"nav_menu","navtype":"enum_nav","elements":[{
            "id":"nav_profile","navtype":"profilerow_nav",
            "render":{"navtype":"profilerow_nav","mapping":{"title":"{{name}}","subtitle":"{{role}}"}},
            "ds":{"type":"enum","source":[{"name":"Ada Lovelace","role":"Speaker"}]}
        }]}""", NavDoc::class.java) as EnumNavDoc
        // As EnumNavFragment.onCreateView shows its doc (the fragment can't be started: NavFrg.onStart decodes hidden strings).
        val view = LayoutInflater.from(activity).inflate(R.layout.fragment_menu_enum, null)
        // refresh draws the doc's elements into the inflated layout's content group.
        EnumNavDocPresenter(EnumNavFragment().apply { setNavDoc(doc) }, doc, view).refresh()
        val menu = view.findViewById<ViewGroup>(R.id.content)!!
        // The element row's texts do not appear at once, so wait until any shows.
        waitFor { shownTexts(menu).isNotEmpty() }
        assertEquals(listOf("Ada Lovelace", "Speaker"), shownTexts(menu))
    }

    /**
     * Collects non-empty texts of visible views depth first; the walk stops at a hidden view, so
     * its whole subtree is left out.
     */
    private fun shownTexts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotEmpty() }
        view is ViewGroup -> (0 until view.childCount).flatMap { shownTexts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
