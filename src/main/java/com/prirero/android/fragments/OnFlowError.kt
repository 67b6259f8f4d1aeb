/*
 * Flow error handler for a ListNavFragment that logs the throwable, stops the pull-to-refresh
 * spinner and resets the nav view's current document.
 */
package com.prirero.android.fragments

import kotlinx.coroutines.flow.FlowCollector
import shared.Log_common

internal suspend fun ListNavFragment.onFlowError(
        @Suppress("UNUSED_PARAMETER") flowCollector: FlowCollector<Any>,
        e: Throwable
) {
    Log_common.v(e)
    navView!!.getViews().swipeRefreshLayout.isRefreshing = false
    navView!!.setCurrentDocument()
}
