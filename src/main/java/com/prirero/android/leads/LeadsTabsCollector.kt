/*
 * Feeds the leads pager's page index to a LeadsTabsPageCollector built for the given fragment:
 * collect wraps a page reader in a flow and collects it with that collector.
 */
package com.prirero.android.leads

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import o.FilterableListRecyclerAdapter
import o.d1
import o.`valueAt$2`

class LeadsTabsCollector(
    private val pagerState: FilterableListRecyclerAdapter,
    private val fragment: LeadsListFragment
) {
    suspend fun collect(scope: CoroutineScope) {
        // Emits the pager's current page and hands every value to the page collector
        val currentPage: () -> Int = { ((pagerState.ProtoBufTypeBuilder as d1<*>).ProtoBufTypeBuilder() as Number).toInt() }
        // The page reader reads pagerState again on every call. Collect suspends until this flow
        // completes.
        flow(`valueAt$2`(currentPage, null) as suspend FlowCollector<Int>.() -> Unit)
            .collect(LeadsTabsPageCollector(fragment))
    }
}
