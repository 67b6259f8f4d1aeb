package com.prirero.android.fragments.agenda

import common.PrireRoApplication

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.databind.ObjectMapper
import com.prirero.android.appreload.BaseAppReloadReceiver
import com.prirero.android.fragments.NavFragment
import com.prirero.android.models.agenda.CalendarInfo
import com.prirero.android.models.navdoc.AgendaNavDoc
import com.prirero.android.utils.analytics.events.AgendaSearchEvent
import common.AnalyticsTracker
import common.AppReloadReceiver
import common.IntentBroadcaster
import common.NavCallbacks
import common.NavView
import common.logException
import java.util.HashMap

class AgendaNavFragment : NavFragment<AgendaNavDoc, NavView>(), NavCallbacks.Listener,
    AgendaProvider {
    // Current search query
    private var searchText: String? = null
    private var calendarInfo: CalendarInfo? = null
    // Filter categories with their options
    private var filterCategories: ArrayList<FilterCategory>? = null

    private var filtersMenuItem: MenuItem? = null

    private fun trackSearchEvent() {
        // With no filters loaded, no search event is sent.
        if (filterCategories == null) return
        val navDoc = navDoc ?: return

        val mapper = ObjectMapper()
        val writer = mapper.writer().withDefaultPrettyPrinter()
        val filterOptions = ArrayList<FilterCategory.FilterOption>()
        for (category in filterCategories!!) {
            filterOptions.addAll(category.options)
        }
        // Options from all categories are pooled first, so the event carries one list of selected
        // options across every category.
        val selected = filterOptions.filter { it.isSelected }

        // Each selected option becomes a label-to-value pair; the pairs are written as
        // pretty-printed JSON.
        val selectedPairs = selected.map {
            it.label to it.value
        }
        try {
            val jsonString = writer.writeValueAsString(selectedPairs)
            AnalyticsTracker.getInstance().track(AgendaSearchEvent(navDoc.listId, searchText!!, jsonString))
        } catch (e: JsonProcessingException) {
            e.logException()
        }

    }

    fun hideFilterMenuItem() {
        filtersMenuItem?.setVisible(false)
    }

    fun showFilterMenuItem() {
        filtersMenuItem?.setVisible(true)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // A null or empty query is not saved, so no key is written for it.
        if (!TextUtils.isEmpty(searchText)) {
            outState.putString(SAVED_SEARCH_QUERY, searchText)
        }
        outState.putBoolean(SAVED_OFFLINE_QUERY, isInOfflineMode)
        outState.putSerializable(SAVED_CALENDAR_INFO_QUERY, calendarInfo)
    }

    override fun getAppReloadReceiver(): BaseAppReloadReceiver {
        return object : AppReloadReceiver() {
            override fun onNotify() {
                onReloadTriggered()
            }

            override fun onNotificationData(notificationsData: Map<String, ArrayList<HashMap<String, Any>>>) {
                // Each payload is forwarded with its map key as the notification type. Null lists
                // are skipped.
                for ((key, list) in notificationsData) {
                    if (list != null) {
                        for (notificationData in list) {
                            this@AgendaNavFragment.onNotificationData(key, notificationData)
                        }
                    }
                }
            }

            override fun onDocumentChanged(changedDocs: List<HashMap<String, Any>>) {
                onReloadTriggered()
            }
        }
    }

    /**
     * Only "rows:update" and "agenda:reload-slot" are rebroadcast, as "rowsUpdated" and
     * "slotUpdated" with the payload under "data". Other types are ignored.
     */
    private fun onNotificationData(notificationType: String, notificationData: HashMap<String, Any>) {
        val context = PrireRoApplication.instance
        if (notificationType == "rows:update") {
            val intent = Intent("rowsUpdated")
            intent.putExtra("data", notificationData)
            IntentBroadcaster.getInstance(context)
                    .sendBroadcast(intent)
        } else if (notificationType == "agenda:reload-slot") {
            val intent = Intent("slotUpdated")
            intent.putExtra("data", notificationData)
            IntentBroadcaster.getInstance(context)
                    .sendBroadcast(intent)
        }
    }

    override fun onReloadTriggered() {
        // In offline mode a reload does nothing, and the refresh indicator is left untouched.
        if (isInOfflineMode) {
            return
        }
        loadCalendarFromDs()
        loadFiltersFromDs(null)
        navView?.refreshHolder?.refreshLayout?.setRefreshing(false)
    }

    companion object {
        private val SAVED_SEARCH_QUERY = "search_query"
        private val SAVED_OFFLINE_QUERY = "offline"
        private val SAVED_CALENDAR_INFO_QUERY = "calendar_info"
    }

    override fun getAgendaNavDoc(): AgendaNavDoc {
        // navDoc must be set before this is called.
        return navDoc as AgendaNavDoc
    }

    override fun getFirstPage(position: Int): Map<String, Any> {
        // A negative position returns an empty map without indexing the days. Missing calendar
        // info, day or pagination info also gives an empty map.
        val pageInfos = if (position < 0) null else calendarInfo?.days
        val firstPage = pageInfos?.get(position)?.paginationInfo
        return firstPage ?: emptyMap()
    }


    override fun getFilters(): List<Map<String, Any>> {
        return getSelectedFilterOptionsForNavDoc()
    }

    override fun getSearchText(): String? {
        return searchText
    }
}
