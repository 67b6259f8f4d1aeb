package com.prirero.android.fragments.agenda

import common.ServiceLocator



import android.content.Intent
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.prirero.android.adapters.AgendaViewPagerAdapter
import com.prirero.android.fragments.NavFragment
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.models.navdoc.AgendaNavDoc
import common.AgendaNavView
import common.Callback
import common.ToolbarMenu
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

class AgendaNavFragment : NavFragment<AgendaNavDoc, AgendaNavView>(), ToolbarMenu.OnToolbarMenuActionListener, AgendaProvider {

    private var dayLastNarrowingTimestamp : Long = 0
    private var pagerAdapter: AgendaViewPagerAdapter? = null

    private lateinit var chipClickListener: View.OnClickListener
    private var numberOfSelectedFilters: Int = 0

    // Loads the filter categories from the filters data source of the nav doc
    private fun loadFiltersFromDs(callback: Callback?) {
        // Tied to the view lifecycle, so the load is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            val loader = SourceLoader.forDataSource(navDoc!!.filtersDs, navDoc!!.id)
            // Only the first emission is used; if it is null or the flow ends empty, categories
            // stay unchanged and the callback is never called.
            val filters = loader.load<List<FilterCategory>>().firstOrNull()
            if (filters != null) {
                setFilterCategories(ArrayList(filters))
                onFiltersLoaded(true, callback)
            }
        }
    }

    // Filters were loaded, decide what should the agenda load
    private fun onFiltersLoaded(wereFiltersFreshlyLoaded: Boolean, callback: Callback?) {
        if (wereFiltersFreshlyLoaded) loadDaysIfReady(true)
        callback?.call()
    }

    // Narrow down the results
    private fun narrowResults() {
        // Before the adapter exists this does nothing, and the timestamp is not updated.
        if (pagerAdapter == null) return
        dayLastNarrowingTimestamp = System.currentTimeMillis()
        ServiceLocator.broadcaster().sendBroadcast(Intent("queryUpdated"))
    }


    private fun updateFilterChip() {
        if (navView != null) {
            if (numberOfSelectedFilters > 0) {
                navView!!.filterBar.filterChip.visibility =  View.VISIBLE
                // The chip listener is lateinit and must be assigned before any filter is
                // selected.
                navView!!.filterBar.filterChip.setOnClickListener(chipClickListener)
                // Exactly one filter uses the singular translation key; two or more use the
                // plural.
                if (numberOfSelectedFilters == 1) {
                    navView!!.filterBar.filterChip.text =  ServiceLocator.translations().translate("agenda_nav.filters.single_selected_filter", numberOfSelectedFilters)
                } else {
                    navView!!.filterBar.filterChip.text =  ServiceLocator.translations().translate("agenda_nav.filters.multiple_selected_filter", numberOfSelectedFilters)
                }
            } else {
                navView!!.filterBar.filterChip.visibility =  View.GONE
            }
        }
    }

    companion object

}
