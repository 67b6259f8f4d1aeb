/*
 * Suspending helper that passes pagerState and index to
 * FilterableListRecyclerAdapter.effectTypeIsVoIP.
 */
package com.prirero.android.attendancescanner.ui.container

import o.FilterableListRecyclerAdapter

internal suspend fun scrollToPage(pagerState: FilterableListRecyclerAdapter, index: Int) {
    FilterableListRecyclerAdapter.effectTypeIsVoIP(pagerState, index)
}
