package com.prirero.android.bottombar

import androidx.lifecycle.ViewModel
import com.prirero.android.NavDirectionsType
import com.prirero.sanofi17.R

/**
 * The bottom bar's state. Its menu items are keyed by their "nav_bar_index"; the menu item id of a
 * tab is also the id of the destination the tab opens, so a tab selected from code (presentnav with
 * "_tab_id") and a tab tapped in the bar reach the same destination.
 */
class BottomNavigationViewModel : ViewModel() {

    /** Whether a bottom-bar item can be tapped. */
    sealed class ItemState {
        abstract val position: Int
    }

    class Enabled(override val position: Int) : ItemState()

    class Disabled(override val position: Int) : ItemState()

    companion object {
        private val tabDestinationIds = intArrayOf(
                R.id.fragment_home,
                R.id.fragment_bottom_nav_tab_1,
                R.id.fragment_bottom_nav_tab_2,
                R.id.fragment_bottom_nav_tab_3,
                R.id.fragment_bottom_nav_tab_4
        )

        /** nav_bar_index -> menu item id (= destination id of the tab). Index 0 is the home tab. */
        @JvmField
        val bottomNavIndexToMenuItemId: MutableMap<Int, Int> =
                tabDestinationIds.withIndex().associate { it.index to it.value }.toMutableMap()

        /** The destination type each tab destination was built for. */
        private val tabTypes = HashMap<Int, NavDirectionsType>()

        /** The home destination on the back stack: fragment_home or fragment_offline_home. */
        @JvmStatic
        var homeMenuItemId: Int = R.id.fragment_home
            private set

        /** The menu item selected last. */
        @JvmStatic
        var selectedMenuItemId: Int = R.id.fragment_home
            private set

        @JvmStatic
        fun setHomeMenuItemId(id: Int) {
            homeMenuItemId = id
        }

        /** "_tab_id" (a nav_bar_index) -> the id of the tab's destination and of the action to it. */
        @JvmStatic
        fun tabActionIds(): Map<Int, Int> = bottomNavIndexToMenuItemId

        @JvmStatic
        fun navDirectionsTypes(): MutableMap<Int, NavDirectionsType> = tabTypes

        @JvmStatic
        fun select(menuItemId: Int) {
            selectedMenuItemId = menuItemId
        }
    }
}
