package com.prirero.android.screens20

import android.os.Looper
import android.view.View
import androidx.navigation.NavOptions
import com.prirero.android.PrireRoActivity
import com.prirero.android.StubServerRule
import com.prirero.android.bottombar.BottomNavigationNavFragment
import com.prirero.android.bottombar.BottomNavigationViewModel
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.sanofi17.R
import common.ServiceLocator
import o.HomeNavigation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The bottom bar: the activity hosts it when an event's home is shown; its onCreate then stops on its
 * nav doc's hidden key, so its view model runs as the fragment's onCreate and item listener call it.
 */
@RunWith(RobolectricTestRunner::class)
class BottomBarTest {
    @get:Rule
    val server = StubServerRule()

    /**
     * The home is shown as SyncFragment.openHomeFragment shows it (a doc of a listed navtype stops
     * earlier, on the hidden ids NavDirectionsType compares with). The home screen stops on its own
     * nav-doc check, then the bar, added to flBottomNavigation under the tag core.CoreFragmentView
     * looks it up by, stops in onCreate on its hidden key.
     */
    @Test
    fun eventHomeHostsTheBar() {
        val activity = Robolectric.buildActivity(PrireRoActivity::class.java).setup().get()
        val nav = activity.navController
        val home = ObjectMapperFactory.getObjectMapper()
            .readValue("""{"navtype":"webview_nav","_id":"home","title":"Home"}""", NavDoc::class.java)
        HomeNavigation.navigateHome(nav.navigatorProvider, nav.graph, home)
        nav.navigate(HomeNavigation.HomeDirections(home), NavOptions.Builder().setPopUpTo(R.id.nav_graph, true, false).build())

        val homeStop = assertThrows(UnsupportedOperationException::class.java) { shadowOf(Looper.getMainLooper()).idle() }
        assertEquals("hidden string (cipher absent)", homeStop.message)
        val barStop = assertThrows(ArrayIndexOutOfBoundsException::class.java) { shadowOf(Looper.getMainLooper()).idle() }
        assertTrue(barStop.stackTrace.any { it.className.startsWith(BottomNavigationNavFragment::class.java.name) })

        val bar = activity.supportFragmentManager.findFragmentByTag("bottom_navigation")
        assertTrue(bar is BottomNavigationNavFragment)
        assertEquals(R.id.flBottomNavigation, bar!!.id)
        assertEquals(View.VISIBLE, activity.binding.flBottomNavigation.visibility)
    }

    @Test
    fun barShowsTheNavsMarkedForItInOrderAndSelectsByTitle() {
        val holder = ServiceLocator.eventHolder()
        val before = holder.event
        try {
            holder.event = PrireRoEvent().apply {
                allNavs = mapOf<String, Any>(
                    "agenda" to mapOf("_id" to "agenda", "title" to "Agenda", "is_in_nav_bar" to true, "nav_bar_index" to 2),
                    "feed" to mapOf("_id" to "feed", "title" to "Feed", "is_in_nav_bar" to true, "nav_bar_index" to 1),
                    "about" to mapOf("_id" to "about", "title" to "About", "nav_bar_index" to 0)
                )
            }
            val model = BottomNavigationViewModel()
            model.onBookmarkTappedEvent()

            assertEquals(listOf("Feed", "Agenda"), model.navItems.value!!.map { it.title })
            assertTrue(model.items.value!!.all { it is BottomNavigationViewModel.Enabled })
            assertTrue(BottomNavigationViewModel.dispatch(arrayOf(model, "Agenda"), -49424366, 49424370, 0) as Boolean)
            assertEquals(1, model.selectedBottomNavIndex)
            assertFalse(model.selectItem("About"))
        } finally {
            holder.event = before
        }
    }
}
