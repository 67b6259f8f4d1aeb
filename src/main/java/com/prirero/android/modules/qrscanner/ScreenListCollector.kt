/*
 * Used by ScreenListFlow: every incoming view state is passed on as its screens list, without
 * filtering repeated lists.
 */
package com.prirero.android.modules.qrscanner

import kotlinx.coroutines.flow.FlowCollector
import o.ScannerViewState

/**
 *  Collects only screen list from entire ScannerViewState
 */
class ScreenListCollector(private val collector: FlowCollector<List<ScannerScreen>>) : FlowCollector<ScannerViewState> {
    override suspend fun emit(value: ScannerViewState) {
        collector.emit(value.screens)
    }
}
