package com.prirero.android.fragments

import androidx.lifecycle.asLiveData
import androidx.lifecycle.coroutineScope
import com.prirero.android.adapters.recyclerviews.BlocksListRecyclerAdapter
import com.prirero.android.adapters.recyclerviews.EndlessScroll
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.models.navdoc.BlocksListNavDoc
import common.NavView
import common.Refresher
import kotlinx.coroutines.launch

class BlocksListNavFragment : ScrollableNavFragment<BlocksListNavDoc, NavView>(), EndlessScroll {

    lateinit var adapter: BlocksListRecyclerAdapter
    private var isBusy = false
    private var isNewContent = false

    override fun loadMore(params: Map<String, Any?>) {
        isBusy = true
        adapter.setLoading(true)
        // The requested page goes into the shared data source params so the loader built below
        // picks it up. Each call replaces the page left by the previous one.
        navDoc!!.dataSource.params["page"] = params
        // Reload the data source with the requested page and react to its result on the view lifecycle
        viewLifecycleOwner.lifecycle.coroutineScope.launch {
            SourceLoader.forDataSource(navDoc!!.dataSource, navDoc!!.id)
                .load<List<Any>>()
                .asLiveData()
                .observe(viewLifecycleOwner) {
                    // Runs on every emission of the load, clearing the loading row each time.
                    adapter.setLoading(false)
                    onDsResult()
                }
        }
    }

    fun onDsResult() {
        // With no view attached, nothing is reset, so isBusy stays true.
        if (navView != null) {
            isBusy = false
            isNewContent = false
            navView?.refreshLayout?.isRefreshing = false
            navView?.onDataLoaded()
            Refresher.schedule()
        }
    }

    companion object
}
