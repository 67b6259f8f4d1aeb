package com.prirero.android.modules.qrscanner

import kotlinx.coroutines.flow.FlowCollector
import o.ScannerState

/**
 *  Collects only screen list from entire ScannerState
 */
class ScreenListCollector(private val collector: FlowCollector<List<ScannerScreen>>) : FlowCollector<ScannerState> {
    /**
     * Forwards the screens of every state, including repeated lists; deduplication is left
     * downstream.
     */
    override suspend fun emit(value: ScannerState) {
        collector.emit(value.screens)
    }
}
