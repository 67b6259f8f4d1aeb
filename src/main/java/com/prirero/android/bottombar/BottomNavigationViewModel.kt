package com.prirero.android.bottombar

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.prirero.android.NavDirectionsType
import com.prirero.android.bottombar.data.BottomNavItem
import com.prirero.android.utils.ObjectMapperFactory
import common.PrireRoApplication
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

    /** Shows or removes the badge of the menu item at [menuItemIndex]. */
    class BadgeEvent(val menuItemIndex: Int, val event: Event, val value: Int) {
        enum class Event { Show, Hide }
    }

    /** Whether each bar item can be tapped, by position. */
    val items = MutableLiveData<List<ItemState>>()

    /** [items] under the name the menu item updater reads. */
    val itemStates get() = items

    /** The items the bar shows, in their order. */
    val navItems = MutableLiveData<List<BottomNavItem>>()

    val badgeEvents = MutableLiveData<BadgeEvent>()

    /** Fires when the bar's menu has to be emptied before new items come. */
    val clearMenuEvents = MutableLiveData<Unit>()

    /** The nav_bar_index of the tab selected last. */
    var selectedBottomNavIndex: Int = 0
        private set

    private val badgeListener = object : BottomNavItem.OnBottomNavigationItemReload {
        override fun reloadBadge(position: Int, value: Int, displayEmptyBadge: Boolean) {
            val event = if (value > 0 || displayEmptyBadge) BadgeEvent.Event.Show else BadgeEvent.Event.Hide
            badgeEvents.postValue(BadgeEvent(position, event, value))
        }
    }

    /** The first load of the bar's items. */
    fun onBookmarkTappedEvent() {
        reload()
    }

    /**
     * Reads the event's navs that are marked for the bar (is_in_nav_bar), ordered by their
     * nav_bar_index, and starts their badges.
     */
    fun reload() {
        navItems.value?.forEach { it.unregisterItemReload() }
        val mapper = ObjectMapperFactory.getObjectMapper()
        val navs = PrireRoApplication.instance().navMap().values
                .filterIsInstance<Map<String, Any?>>()
                .filter(BottomBarItemFilter)
                .sortedBy(NavBarIndexSelector)
                .take(bottomNavIndexToMenuItemId.size)
        val loaded = navs.mapIndexed { index, nav ->
            mapper.convertValue(nav, BottomNavItem::class.java).also { it.position = index }
        }
        clearMenuEvents.value = Unit
        items.value = loaded.map { Enabled(it.position) }
        navItems.value = loaded
        loaded.forEach { it.initBadge(badgeListener) }
    }

    /** Selects the tab titled [title]; true when the bar has it. */
    fun selectItem(title: String): Boolean {
        val item = navItems.value?.firstOrNull { it.title == title } ?: return false
        selectedBottomNavIndex = item.position
        bottomNavIndexToMenuItemId[item.position]?.let { select(it) }
        return true
    }

    override fun onCleared() {
        navItems.value?.forEach { it.unregisterItemReload() }
    }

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

        /** The bar's item listener calls the view model through here: args are the model and the item's title. */
        @JvmStatic
        fun dispatch(args: Array<Any?>, key: Int, offset: Int, hash: Int): Any =
                (args[0] as BottomNavigationViewModel).selectItem(args[1] as String)
    }
}
