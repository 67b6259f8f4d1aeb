/*
 * Handles a tab tap by launching a coroutine in scope that moves listPagerState to index; invoke
 * returns at once, before the move ends.
 */
package com.prirero.android.attendancescanner.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import o.FilterableListRecyclerAdapter

internal class DashboardTabLaunch(private val scope: CoroutineScope, private val listPagerState: FilterableListRecyclerAdapter, private val index: Int) : Function0<Unit> {
    override fun invoke() {
        // Moves the pager to the selected tab
        scope.launch {
            FilterableListRecyclerAdapter.effectTypeIsVoIP(listPagerState, index)
        }
    }
}
