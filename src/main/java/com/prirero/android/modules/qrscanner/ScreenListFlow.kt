package com.prirero.android.modules.qrscanner

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import o.ScannerViewState

/**
 *  Transforms entire ScannerViewState flow into flow of screen lists
 */
class ScreenListFlow(private val flow: Flow<ScannerViewState>) : Flow<List<ScannerScreen>> {
    /**
     * Each collect wraps the given collector, so the upstream state flow is collected once per
     * collector.
     */
    override suspend fun collect(collector: FlowCollector<List<ScannerScreen>>) = flow.collect(ScreenListCollector(collector))
}
