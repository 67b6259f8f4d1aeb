package com.prirero.android.fragments.agenda

import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.navigation.fragment.NavHostFragment
import androidx.viewpager.widget.ViewPager
import com.prirero.android.adapters.AgendaViewPagerAdapter
import com.prirero.android.fragments.NavFragment
import com.prirero.android.models.agenda.CalendarInfo
import com.prirero.android.models.navdoc.AgendaNavDoc
import common.AgendaNavView
import common.AppEnvironment
import common.DaySelectorView

class AgendaNavFragment : NavFragment<AgendaNavDoc, AgendaNavView>(),
        DaySelectorView.Listener,
        AgendaProvider
{
    companion object

    /**
     * May stay null in offline mode; while online, null means the filters have not been received yet.
     */
    private var filterCategories: ArrayList<FilterCategory>? = null

    private var calendarInfo: CalendarInfo? = null
    private var searchText: String? = null

    private var screenOrientation: Int = 0
    private var numberOfSelectedFilters: Int = 0
    private var pagerAdapter: AgendaViewPagerAdapter? = null

    private var dayCalendarIndices: ArrayList<Int> = ArrayList()

    // Indexed by day: the offset subtracted from a day index to get its page in the pager
    private lateinit var pagerOffset: IntArray

    private fun subscribeToFilters() {
        // In offline mode there is no subscription, so filterCategories can stay null.
        if (isInOfflineMode) {
            return
        }

        NavHostFragment.findNavController(this).currentBackStackEntry
                ?.savedStateHandle
                ?.getLiveData<ArrayList<FilterCategory>>("FiltersCategory")
                ?.observe(viewLifecycleOwner) { categories ->
                    filterCategories = categories
                    numberOfSelectedFilters = getNumberOfSelectedFilters()
                    narrowResults()
                    updateViews()
                }
    }

    private fun updateViews() {
        AppEnvironment.prepare()
        // Loading stays visible until the calendar, the adapter and (online only) the filters are
        // all present.
        if (calendarInfo == null || (filterCategories == null && !isInOfflineMode) || pagerAdapter == null) {
            navView?.showLoading()
            if (calendarInfo == null) {
                loadCalendarFromDs()
            } else {
                onCalendarInfoLoaded(false, false)
            }
            if (filterCategories == null) {
                loadFiltersFromDs(null)
            } else {
                onFiltersLoaded(false, null)
            }
        } else {
            onCalendarInfoLoaded(false, false)
            initPager()
        }
        restoreSearchTextEventually()
        navView?.binding?.composeView?.let {
            if (!AppEnvironment.getInstance().isEnabled()) {
                it.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                it.setContent {}
            }
        }
        navView?.binding?.refreshLayout?.setOnRefreshListener {
            onReloadTriggered()
        }
        updateFilterChip()
    }

    private fun getNumberOfSelectedFilters(): Int {
        // Counts selected options across all categories, e.g. 2 + 1 selected gives 3. It is 0
        // while filters are null.
        return filterCategories?.flatMap { it.getOptions() }?.filter { it.isSelected() }?.size ?: 0
    }

    override fun onStart() {
        super.onStart()
        requireView().setTag("with_pager")
        screenOrientation = resources.configuration.orientation
    }

    private fun restoreSearchTextEventually() {
        // A non-empty search text is kept. Only null or empty falls back to the nav doc's term.
        if (searchText == null || searchText!!.isEmpty()) {
            searchText = navDoc!!.getSearchTerm()
        }
    }

    private fun initPager(force: Boolean = false) {
        // The existing adapter is reused unless force is set.
        if (pagerAdapter == null || force) {
            pagerAdapter = AgendaViewPagerAdapter(childFragmentManager, this, isInOfflineMode)
        }
        navView?.binding?.pager?.adapter = pagerAdapter
        // The pager page is the selected day minus that day's offset, e.g. day 3 with
        // pagerOffset[3] = 1 opens page 2. pagerOffset must be initialized before this call, and
        // calendarInfo must be non-null.
        navView?.binding?.pager?.currentItem = calendarInfo!!.getSelectedDay() - pagerOffset[calendarInfo!!.getSelectedDay()]
        navView?.binding?.pager?.let { viewPager ->
            viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) = Unit

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) = Unit

                override fun onPageSelected(newDayIndex: Int) {
                    val daySelector = navView?.binding?.daySelector
                    if (daySelector != null) {
                        // newDayIndex is a pager position. It is mapped to its position in the day
                        // selector through dayCalendarIndices.
                        val indexOfNewDay = getDayCalendarIndices()!![newDayIndex]
                        // Redraw the old selector position before moving the selection, then the
                        // new one, so only one day looks selected.
                        daySelector.getAdapter().notifyItemChanged(daySelector.selectedPosition)
                        daySelector.selectedPosition = indexOfNewDay
                        daySelector.getAdapter().notifyItemChanged(daySelector.selectedPosition)
                        daySelector.refreshSelection()
                    }
                    calendarInfo!!.setSelectedDay(newDayIndex)
                }
            })
        }
        // The pager does not save and restore its own state. Its position is always set from
        // calendarInfo above.
        navView?.binding?.pager?.isSaveEnabled = false
    }
}
