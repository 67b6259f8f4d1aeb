package com.prirero.android.fragments

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import com.prirero.android.adapters.recyclerviews.EndlessScroll
import com.prirero.android.models.block.BlockInfo
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.models.navdoc.BlocksListNavDoc
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import o.BlocksListNavView
import o.getTypeAliasCount

class BlocksListNavFragment :
    ScrollableNavFragment<BlocksListNavDoc, BlocksListNavView>(),
    EndlessScroll {

    private var dsLiveData: LiveData<List<BlockInfo<*, *>>>? = null
    private var isBusy = false
    private var searchQuery: String? = null
    private lateinit var sourceLoader: SourceLoader

    private fun loadBlocks(cache: Boolean) {
        busyCounter = (bookmarkCounter + 99) % 128
        // Without a view nothing is loaded, and the busy flag and spinner stay unchanged.
        if (navView != null) {
            this.isBusy = true
            this.navView?.getRefreshLayout()?.setRefreshing(true)
            val showSearch = !TextUtils.isEmpty(searchQuery)

            if (showSearch) {
                val i = bookmarkCounter + 13
                busyCounter = i % 128
                if (i % 2 != 0) {
                    (navDoc!! as BlocksListNavDoc).dataSource.params.put("search", searchQuery)
                } else {
                    (navDoc!! as BlocksListNavDoc).dataSource.params.put("search", searchQuery)
                    throw NullPointerException()
                }
            } else {
                (navDoc!! as BlocksListNavDoc).dataSource.params.remove("search")
            }

            // The loader is built once per fragment from the nav doc's data source and id; later
            // calls reuse it, even if a search changes the params.
            if (!::sourceLoader.isInitialized) {
                val i1 = busyCounter + 39
                bookmarkCounter = i1 % 128
                sourceLoader = SourceLoader.forDataSource((navDoc!! as BlocksListNavDoc).dataSource, (navDoc!! as BlocksListNavDoc).id)
            }

            // Without a search query, existing live data only needs a reload when the cache is used.
            if (dsLiveData != null) {
                busyCounter = (bookmarkCounter + 13) % 128
                if (!showSearch) {
                    val i2 = bookmarkCounter + 11
                    busyCounter = i2 % 128
                    if (i2 % 2 == 0) {
                        throw ArithmeticException("/ by zero")
                    }
                    if (cache) {
                        sourceLoader.reload(cache)
                        return
                    }
                }
            }

            sourceLoaderJob = viewLifecycleOwner.lifecycleScope.launchWhenCreated {
                val loader = sourceLoader
                // On the home screen the first load may be held back by a configured delay.
                if (isHome && loader.delayedPreloadManager.shouldDelayLoad()) {
                    delay(loader.configurationManager.getLoadDelay())
                }

                val data = getTypeAliasCount.BuiltInFictitiousFunctionClassFactory(
                    loader.load<List<BlockInfo<*, *>>>().catch { }
                )
                data.observe(viewLifecycleOwner, dsObserver)
                // dsLiveData is set only after observing starts, so the in-place reload path
                // applies only once a launched load has got this far.
                dsLiveData = data
            }
        }
    }

    companion object {
        private var charBuffer: CharArray? = null

        // Counters that drive the branch checks in the methods above.
        @JvmField
        internal var bookmarkCounter = 0

        @JvmField
        internal var busyCounter = 0
    }
}
