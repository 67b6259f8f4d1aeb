package com.prirero.android.fragments.agenda

import android.content.res.Configuration
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.SearchView
import com.prirero.android.adapters.AgendaViewPagerAdapter
import com.prirero.android.fragments.NavFragment
import com.prirero.android.models.agenda.CalendarInfo
import com.prirero.android.models.navdoc.AgendaNavDoc
import core.AgendaNavView
import core.ConnectivityMonitor
import core.ConnectivityState
import core.FragmentEvents

class AgendaNavFragment : NavFragment<AgendaNavDoc, AgendaNavView>(), FragmentEvents.Listener,
    AgendaProvider {
    companion object {
        const val WITH_PAGER_TAG = "with_pager"
        const val KEY_PAGINATION = "page"

        const val KEY_FILTERS = "filters"
        const val KEY_SEARCH = "search"
        const val IS_IN_OFFLINE_MODE = "offline"
        const val RELOAD_ON_UPDATE = "rows:update"
        const val RELOAD_ON_RELOAD_SLOT = "agenda:reload-slot"
        const val AGENDA_DAY_UPDATE = "rowsUpdated"
        const val AGENDA_SLOT_RELOAD = "slotUpdated"
        const val AGENDA_QUERY_UPDATE = "queryUpdated"
    }

    private var calendarInfo: CalendarInfo? = null

    var dayLastNarrowingTimestamp: Long = 0

    var filterCategories: ArrayList<FilterCategory>? = null

    private var filtersMenuItem: MenuItem? = null

    private var pagerAdapter: AgendaViewPagerAdapter? = null

    private var pagerOffset: IntArray? = null

    private var searchText: String? = null

    private var numberOfSelectedFilters: Int = 0
    private var searchItem: MenuItem? = null

    private var searchView: SearchView? = null

    // Offline when the current connectivity state is one of the offline states
    private var isInOfflineMode = listOf(ConnectivityState.Offline, ConnectivityState.Disconnected)
        .contains(ConnectivityMonitor.getInstance().state.value)
    private var screenOrientation: Int = Configuration.ORIENTATION_UNDEFINED
    var dayCalendarIndices: ArrayList<Int> = arrayListOf()

    private val chipClickListener = View.OnClickListener { showFiltersFragment() }
}
