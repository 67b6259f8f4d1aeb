package com.prirero.android.fragments.agenda

import common.PrireRoApplication

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.InputType
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.appcompat.widget.SearchView
import androidx.navigation.fragment.NavHostFragment
import com.prirero.android.fragments.NavFragment
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.Themer
import com.prirero.android.models.navdoc.AgendaNavDoc
import com.prirero.android.utils.analytics.events.AgendaFiltersOpenEvent
import com.prirero.android.utils.analytics.events.Event
import com.prirero.sanofi17.R
import common.AgendaNavView
import common.AnalyticsTracker
import common.KeyboardUtils
import common.MenuItemViews
import common.NavCallbacks
import java.util.ArrayList

class AgendaNavFragment : NavFragment<AgendaNavDoc, AgendaNavView>(),
                NavCallbacks.Listener,
                AgendaProvider {

    /**
     * Null until filters have been loaded.
     */
    private var filterCategories: ArrayList<FilterCategory>? = null
    private var numberOfSelectedFilters: Int = 0
    private var searchText: String? = null
    private var filtersMenuItem: MenuItem? = null
    private var searchView: SearchView? = null
    private var searchItem: MenuItem? = null

    val isFilterChipVisible: Boolean
        get() = navView?.filterChip?.chipView?.visibility == View.VISIBLE

    private val isFilterable: Boolean
        get() = navDoc?.filtersDs?.isEnabled == true && !isInOfflineMode

    override fun setNavMenu() {
        inflateMenu(R.menu.agenda)?.let {
            with(it.findItem(R.id.menu_filtering_trigger)) {
                filtersMenuItem = this
                // Hidden when the filters data source is disabled or the app is offline.
                if (!isFilterable) {
                    isVisible = false
                } else {
                    setOnMenuItemClickListener {
                        // Filters are loaded lazily on the first tap
                        if (filterCategories == null) {
                            loadFiltersFromDs { showFiltersFragment() }
                        } else showFiltersFragment()
                        // Returning false lets the default menu handling continue after the tap.
                        false
                    }
                    updateFiltersMenuIconStatus()
                    Themer.tintMenuItem(this, ContrastModeColor.Primary)
                }
            }

            searchItem = it.findItem(R.id.menu_search)
            // Without a search item the rest of the menu setup, including the search view, is
            // skipped.
            if (searchItem == null) return
            searchItem!!.isVisible = !isInOfflineMode
            searchItem!!.title = trHelper.translate("general.search")

            initSearchView()
        }
    }

    private fun updateFiltersMenuIconStatus() {
        // Only called from setNavMenu after filtersMenuItem has been assigned there.
        filtersMenuItem!!.let {
            if (numberOfSelectedFilters > 0) {
                it.setIcon(R.drawable.ic_filter_selected)
            } else {
                it.setIcon(R.drawable.ic_filter_unselected)
            }
        }
    }

    fun initSearchView() {
        searchView = MenuItemViews.actionViewOf(searchItem)!! as SearchView
        Themer.tintSearchView(searchView, ContrastModeColor.Primary)
        searchView!!.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE or
                InputType.TYPE_TEXT_VARIATION_FILTER)
        // Keeps the IME from taking over the screen with its full-screen edit field.
        searchView!!.imeOptions = searchView!!.imeOptions or EditorInfo.IME_FLAG_NO_EXTRACT_UI
        searchView!!.setOnSearchClickListener {
            hideFilterMenuItem()
        }
        searchView!!.setOnCloseListener {
            // Mirrors the hide on search open, but the filter icon comes back only while filtering
            // is still allowed.
            if (isFilterable)
                showFilterMenuItem()
            KeyboardUtils.hideKeyboardFrom(PrireRoApplication.instance.applicationContext, searchView)
            // Returning false lets SearchView go on with its own clearing and collapsing.
            false
        }

        searchView!!.setOnQueryTextListener(object : androidx.appcompat.widget.SearchView.OnQueryTextListener {

            override fun onQueryTextSubmit(query: String): Boolean {
                KeyboardUtils.hideKeyboard(activity)

                searchText = query
                narrowResults()

                searchView!!.clearFocus()
                // Returning true marks the submit as handled, so SearchView skips its default
                // search action.
                return true
            }

            override fun onQueryTextChange(newText: String): Boolean {
                // Clearing a previous query resets the results shortly afterwards
                if (newText.isEmpty() && searchText != null && searchText!!.isNotEmpty()) {
                    searchText = newText
                    // searchText is emptied first, so narrowResults, run on the main looper 20 ms
                    // later, sees an empty query; typing into an already empty box never schedules
                    // it.
                    Handler(Looper.getMainLooper()).postDelayed({ narrowResults() }, 20)
                }

                // Returning false leaves typing to SearchView; results narrow only on submit or on
                // clearing.
                return false
            }
        })

        // Restore the previous query, if any
        if (!TextUtils.isEmpty(searchText)) {
            searchView!!.setQuery(searchText, false)
            // Expanding shows the restored query, and clearing focus keeps the keyboard from
            // opening for it.
            searchView!!.isIconified = false
            searchView!!.clearFocus()
            trackSearchEvent()
        }
        KeyboardUtils.hideKeyboard(activity)
    }

    private fun showFiltersFragment() {
        val bundle = Bundle().apply {
            putSerializable("FiltersCategory", filterCategories)
            putString("FiltersListId", navDoc!!.listId)
        }

        NavHostFragment.Companion.findNavController(this)
                .navigate(R.id.to_fragment_agenda_filter, bundle, null, null)

        trackAgendaFiltersOpen()
    }

    private fun trackAgendaFiltersOpen() {
        val tracker = AnalyticsTracker.getInstance()
        val listId: String = navDoc!!.listId
        val event: Event = AgendaFiltersOpenEvent(listId)
        if (AnalyticsTracker.isTrackable(event)) {
            tracker.track(event)
        }
    }

    companion object
}
