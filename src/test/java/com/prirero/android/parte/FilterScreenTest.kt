package com.prirero.android.parte

import android.os.Looper
import android.widget.CheckedTextView
import android.widget.ExpandableListView
import com.prirero.android.PrireRoActivity
import com.prirero.android.StubServerRule
import com.prirero.android.fragments.FilterFragment
import com.prirero.android.fragments.FilterableNavFragment
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.models.Filter
import com.prirero.android.models.FiltersDocument
import com.prirero.sanofi17.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The filter screen lists a list's filters and their choices; a picked choice goes back to the list on Done. */
@RunWith(RobolectricTestRunner::class)
class FilterScreenTest {
    @get:Rule
    val server = StubServerRule()

    @Test
    fun aPickedChoiceIsCheckedAndSentBackOnDone() {
        val activity = Robolectric.buildActivity(PrireRoActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // Inside an event, as SyncFragment leaves it on entering one: the event's theme is loaded.
        ThemeHelper.getInstance().let { it.theme = it.bundleTheme }
        // The filters document as FilterableNavFragment.loadAndBuildFiltersChoices builds it.
        val track = Filter().apply { title = "Track"; choicesName = arrayListOf("Design", "Engineering"); isCollapsed = false }
        val doc = FiltersDocument().apply { id = "filters_nav_talks"; availableFilters = arrayListOf(track) }
        // The arguments as FilterableNavFragment.showFilterFragmentEventually builds them.
        val args = FilterFragment.filterArgs("nav_talks", doc).apply { putBoolean("fullscreen", false) }
        val listEntry = activity.navController.currentBackStackEntry!!
        activity.navController.navigate(R.id.to_fragment_filter, args)
        shadowOf(Looper.getMainLooper()).idle()

        val host = activity.supportFragmentManager.findFragmentById(R.id.main_constraint_layout)!!
        val shown = host.childFragmentManager.primaryNavigationFragment as FilterFragment
        val list = shown.requireView().findViewById<ExpandableListView>(R.id.filters_list)!!
        // The nav host's view wraps its content (PrireRoActivity adds it to a ConstraintLayout without
        // constraints), so the list gets no height and lays out no rows: its rows are taken from its adapter.
        val rows = list.expandableListAdapter
        fun choices() = (0 until rows.getChildrenCount(0)).map { rows.getChildView(0, it, false, null, list) as CheckedTextView }
        assertEquals(listOf("Design", "Engineering"), choices().map { it.text.toString() })

        // Group 0 is at flat position 0, its choices follow.
        list.performItemClick(choices()[1], 2, 1)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(false, true), choices().map { it.isChecked })

        shown.toolbar.menu.performIdentifierAction(R.id.menu_done, 0)
        shadowOf(Looper.getMainLooper()).idle()
        val sentBack = listEntry.savedStateHandle.get<FiltersDocument>(FilterableNavFragment.FILTERS_KEY)!!
        assertTrue(sentBack.hashSelectedFilters())
        assertEquals(setOf(1), sentBack.selectedFilterChoices[0])
        assertEquals(listEntry.destination.id, activity.navController.currentDestination?.id)
    }
}
