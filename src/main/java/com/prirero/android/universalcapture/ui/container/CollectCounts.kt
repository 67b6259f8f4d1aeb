package com.prirero.android.universalcapture.ui.container

import common.CountSource
import common.countFlow

/**
 * Collects the count flow of [countSource] and refreshes the view model
 * on every emission.
 */
internal suspend fun collectCounts(
    countSource: CountSource,
    fragment: UniversalCaptureFragment,
) {
    val count = countSupplier(countSource)
    val flow = countFlow(count)
    // Suspends until the flow completes, so cancel the calling coroutine to stop the refreshes.
    flow.collect(CountCollector(fragment))
}
