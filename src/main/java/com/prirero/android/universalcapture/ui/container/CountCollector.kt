/*
 * Flow collector that ignores each emitted count and only asks the fragment's view model to
 * refresh.
 */
package com.prirero.android.universalcapture.ui.container

import kotlinx.coroutines.flow.FlowCollector

internal class CountCollector(private val fragment: UniversalCaptureFragment) : FlowCollector<Number> {
    override suspend fun emit(value: Number) {
        fragment.viewModel.refresh()
    }
}
