package com.prirero.android.universalcapture.ui.container

import shared.FilterableListRecyclerAdapter

/**
 * Handles back press on the adapter while it still holds entries.
 */
internal class OnBackPressedCheckCount(
    val adapter: FilterableListRecyclerAdapter,
) {
    /**
     * Launched only while the adapter's count is above zero.
     */
    suspend fun run() {
        FilterableListRecyclerAdapter.effectTypeIsVoIP(adapter)
    }
}
