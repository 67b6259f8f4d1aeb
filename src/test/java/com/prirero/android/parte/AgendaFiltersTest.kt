/*
 * Opens the agenda filters screen in a running activity through the navigation controller, with
 * arguments shaped like the agenda's own, and checks what it draws and what it hands back. Both
 * tests start the activity, idle the main looper so posted work settles, and load the bundle theme
 * before navigating. The first toggles a list option and applies, then reads the categories stored
 * on the agenda back-stack entry's saved state. The second counts, through reflection on the
 * window's view tree observer, the global layout listeners the tags categories register, before
 * and after popping the screen.
 */
package com.prirero.android.parte

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.TextView
import com.fasterxml.jackson.databind.ObjectMapper
import com.prirero.android.PrireRoActivity
import com.prirero.android.StubServerRule
import com.prirero.android.fragments.agenda.AgendaFiltersFragment
import com.prirero.android.fragments.agenda.FilterCategory
import com.prirero.android.helpers.ThemeHelper
import com.prirero.sanofi17.R
import o.FilterItemView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

/** The agenda filters screen shows the categories it is given; a toggled filter goes back to the agenda on apply. */
@RunWith(RobolectricTestRunner::class)
class AgendaFiltersTest {
    /**
     * The getter annotation lets JUnit apply the rule; the activity's server calls during these
     * tests go to this stub.
     */
    @get:Rule
    val server = StubServerRule()

    @Test
    fun showsCategoriesAndAppliesAToggledFilter() {
        val activity = Robolectric.buildActivity(PrireRoActivity::class.java).setup().get()
        // Idling runs the work posted during setup, so a back-stack entry exists before it is read
        // below.
        shadowOf(Looper.getMainLooper()).idle()
        // Inside an event, as SyncFragment leaves it on entering one: the event's theme is loaded.
        ThemeHelper.getInstance().let { it.theme = it.bundleTheme }
        // The categories as the agenda's filters data source gives them (read with Jackson).
        val categories = ObjectMapper().readValue("""[
            {"mode":"list","field":"track","label":"Track","options":[{"label":"Design","value":"d"},{"label":"Engineering","value":"e"}]},
            {"mode":"tags","field":"room","label":"Room","options":[{"label":"Hall A","value":"a","background_color":"#FF0000"}]}
        ]""", Array<FilterCategory>::class.java)
        // The arguments as AgendaNavFragment.showFiltersFragment builds them.
        val args = Bundle().apply {
            // ArrayList is Serializable, so the whole category list travels as one value under the
            // key the screen is expected to read.
            putSerializable("FiltersCategory", ArrayList(categories.toList()))
            putString("FiltersListId", "agenda")
        }
        // Taken before navigating: this is the agenda entry whose savedStateHandle must receive
        // the applied categories and to which apply must return.
        val agendaEntry = activity.navController.currentBackStackEntry!!
        activity.navController.navigate(R.id.to_fragment_agenda_filter, args)
        shadowOf(Looper.getMainLooper()).idle()

        // The nav host fragment sits in main_constraint_layout; its primary navigation fragment is
        // the screen being shown.
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_constraint_layout)!!
        val shown = host.childFragmentManager.primaryNavigationFragment!!
        assertTrue(shown is AgendaFiltersFragment)
        val root = shown.requireView()
        // The list-mode category is expected to draw one FilterItemView per option, giving Track's
        // two options; Room, a tags category, is checked through its visible title instead.
        val switches = views(root).filterIsInstance<FilterItemView>()
        assertEquals(listOf("Design", "Engineering"), switches.map { it.text.toString() })
        assertTrue(views(root).any { it is TextView && it.id == R.id.title && it.text == "Room" && it.isShown })
        val clearAll = root.findViewById<TextView>(R.id.agenda_filters_clear_all)!!
        // With nothing selected, clear all is invisible rather than gone, so it still takes its
        // place in the layout.
        assertEquals(View.INVISIBLE, clearAll.visibility)

        // Picking Design makes one selection, which is expected to show clear all.
        switches[0].performClick()
        assertTrue(switches[0].isChecked)
        assertEquals(View.VISIBLE, clearAll.visibility)

        root.findViewById<View>(R.id.agenda_filters_apply)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Apply is expected to write the edited categories under FiltersCategory on the agenda
        // entry; options[0] is Design, options[1] Engineering.
        val applied = agendaEntry.savedStateHandle.get<ArrayList<FilterCategory>>("FiltersCategory")!!
        assertTrue(applied[0].options[0].isSelected)
        assertFalse(applied[0].options[1].isSelected)
        // Being back on the agenda destination shows apply also popped the filters screen.
        assertEquals(agendaEntry.destination.id, activity.navController.currentDestination?.id)
    }

    /** Closing the screen takes every tags category's layout listener off the window. */
    @Test
    fun closingLeavesNoTagsLayoutListener() {
        val activity = Robolectric.buildActivity(PrireRoActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        ThemeHelper.getInstance().let { it.theme = it.bundleTheme }
        val categories = ObjectMapper().readValue("""[
            {"mode":"tags","field":"room","label":"Room","options":[{"label":"Hall A","value":"a"}]},
            {"mode":"tags","field":"track","label":"Track","options":[{"label":"Design","value":"d"}]}
        ]""", Array<FilterCategory>::class.java)
        // No FiltersListId this time: the screen opens with the categories alone.
        val args = Bundle().apply { putSerializable("FiltersCategory", ArrayList(categories.toList())) }
        activity.navController.navigate(R.id.to_fragment_agenda_filter, args)
        shadowOf(Looper.getMainLooper()).idle()
        val observer = activity.window.decorView.viewTreeObserver
        // Two tags categories, so two listeners, one per TagsFilterCategoryViewHolder.
        assertEquals(2, tagsListeners(observer))

        // Popping destroys the screen's view; the test expects the listener count to fall to zero.
        activity.navController.popBackStack()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, tagsListeners(observer))
    }

    /** The global layout listeners of the tags categories still registered on [observer]. */
    private fun tagsListeners(observer: ViewTreeObserver): Int {
        // Reads the observer's private listener collection; a null field means no listener was
        // ever added, counted as zero.
        val listeners = ReflectionHelpers.getField<Any?>(observer, "mOnGlobalLayoutListeners") ?: return 0
        // The collection keeps its listeners in mData; matching by name prefix counts the holder
        // class and any of its inner or anonymous classes, and a null entry throws.
        return ReflectionHelpers.getField<List<*>>(listeners, "mData")
            .count { it!!.javaClass.name.startsWith(AgendaFiltersFragment::class.java.name + "\$TagsFilterCategoryViewHolder") }
    }

    /**
     * Flattens the tree depth first, each view before its children; a group holding two text views
     * gives [group, text1, text2].
     */
    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()
}
