package com.prirero.android.fragments.agenda

import android.view.View
import com.prirero.android.adapters.AgendaViewPagerAdapter
import com.prirero.android.fragments.NavFragment
import com.prirero.android.models.agenda.CalendarInfo
import com.prirero.android.models.navdoc.AgendaNavDoc
import common.AgendaNavView
import common.AppState
import common.DayPicker
import common.ErrorReporter
import common.ImageLoader

public class AgendaNavFragment : NavFragment<AgendaNavDoc, AgendaNavView>(), DayPicker.Listener, AgendaProvider {

    private var calendarInfo: CalendarInfo? = null
    private var filterCategories: ArrayList<FilterCategory>? = null
    private var dayCalendarIndices: ArrayList<Int>? = ArrayList()
    private var pagerAdapter: AgendaViewPagerAdapter? = null
    // For each day, how many days up to and including it are disabled.
    private lateinit var pagerOffset: IntArray

    private fun onCalendarInfoLoaded(loadedFromDs: Boolean, force: Boolean) {
        pagerOffset = IntArray(calendarInfo!!.days.size)
        dayCalendarIndices = ArrayList()
        var daysMissing = 0
        // Example: enabled flags [yes, no, yes, no, yes] give dayCalendarIndices [0, 2, 4] and
        // pagerOffset [0, 1, 1, 2, 2].
        for (i in calendarInfo!!.days.indices) {
            if (calendarInfo!!.days[i].isEnabled) {
                dayCalendarIndices!!.add(i)
            } else {
                daysMissing++
            }
            pagerOffset[i] = daysMissing
        }
        // Also true when days is empty (0 == 0). The empty state returns before the pager is
        // loaded and before views are notified.
        if (daysMissing == calendarInfo!!.days.size) {
            // Show empty state view
            this.navView?.views?.dayPicker?.setVisibility(View.GONE)
            val navView = this.navView
            if (navView != null) {
                val data = emptyStateData
                if (data.icon != null) {
                    // Absolute URLs and paths starting with '/' are used as is, and any other
                    // value is appended to the event node URL. An empty icon throws at get(0). Any
                    // exception is reported and the method returns with the label left as it was.
                    val webUrl: String = try {
                        if (data.icon.contains("://") || data.icon.get(0) == '/') {
                            data.icon
                        } else {
                            AppState.get().event.nodeUrl + "/" + data.icon
                        }
                    } catch (e: Exception) {
                        ErrorReporter.report(e)
                        return
                    }
                    navView.views.imageView.setVisibility(View.VISIBLE)
                    ImageLoader.load(webUrl, navView.views.imageView, null)
                } else {
                    // if no icon specified, we show nothing
                    navView.views.imageView.setVisibility(View.GONE)
                }
                if (data.label != null && !data.label.isEmpty()) {
                    navView.views.labelView.setVisibility(View.VISIBLE)
                    navView.views.labelView.setText(AppState.textResolver().resolve(data.label))
                } else {
                    navView.views.labelView.setVisibility(View.GONE)
                }
            }
            return
        }
        val navView = this.navView
        if (navView != null && navView.baseViews().loadingView != null) {
            navView.baseViews().loadingView.setVisibility(View.GONE)
        }
        if (navView != null) {
            navView.views.imageView.setVisibility(View.GONE)
            navView.views.labelView.setVisibility(View.GONE)
        }
        // A single day is hidden from the picker.
        if (calendarInfo!!.days.size == 1) {
            navView?.views?.dayPicker?.setVisibility(View.GONE)
        } else {
            navView?.views?.dayPicker?.setVisibility(View.VISIBLE)
            navView?.views?.dayPicker?.setDays(calendarInfo!!.days)
            navView?.views?.dayPicker?.setListener(this)
        }
        // Posted, so the selection runs after this method returns and the days set above are
        // already in the picker.
        navView?.views?.dayPicker?.post { onCalendarInfoLoaded() }

        // Days are loaded only when loadedFromDs is set.
        if (loadedFromDs) {
            loadDaysIfReady(force)
        }
        AppState.notifyViewsUpdated()
    }

    // Marks the calendar's selected day in the day picker.
    private fun onCalendarInfoLoaded() {
        val dayPicker = navView?.views?.dayPicker
        if (dayPicker != null) {
            val selectedDay = calendarInfo!!.selectedDay
            // Both the old and the new position are notified so each item redraws.
            dayPicker.getAdapter()!!.notifyItemChanged(dayPicker.selectedPosition)
            dayPicker.selectedPosition = selectedDay
            dayPicker.getAdapter()!!.notifyItemChanged(dayPicker.selectedPosition)
            dayPicker.scrollToSelected()
        }
    }

    /**
     * force skips every readiness check. Otherwise nothing happens without days, or while filters
     * are enabled but not yet loaded, unless offline. An existing adapter is told the nav is ready
     * rather than being rebuilt.
     */
    private fun loadDaysIfReady(force: Boolean) {
        if (force) {
            initPager(true)
        } else if (calendarInfo == null || calendarInfo!!.days == null || calendarInfo!!.days.isEmpty()) {
            return
        } else if (filterCategories == null &&
                navDoc!!.filtersDs != null &&
                navDoc!!.filtersDs.isEnabled &&
                !isInOfflineMode
        ) {
            // Filter categories are not loaded yet
        } else if (pagerAdapter != null) {
            pagerAdapter!!.onNavReady()
        } else {
            initPager()
        }
    }
}
