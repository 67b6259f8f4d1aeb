package com.prirero.android.screens20

import com.prirero.android.bottombar.BottomNavigationViewModel
import com.prirero.android.domain.data.model.PrireRoEvent
import common.ServiceLocator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * B7 bottom bar: the fragment can't be created here (its nav doc key is hidden), so its view model
 * runs as the fragment's onCreate and item listener call it.
 */
@RunWith(RobolectricTestRunner::class)
class BottomBarTest {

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
