/*
 * Applies each scan result to the fragment's bottom sheet. A dismissable result makes the sheet
 * hideable and shows the close button, then the sheet opens with that result.
 */
package com.prirero.android.modules.qrscanner

import android.view.View
import kotlinx.coroutines.flow.FlowCollector

internal class ScanResultCollector(private val fragment: ScannerNavFragment) : FlowCollector<ScanResult> {

    override suspend fun emit(value: ScanResult) = with(fragment) {
        bottomSheetBehavior?.isHideable = value.isDismissable
        binding.bottomSheet.closeSheetButton.visibility = if (value.isDismissable) View.VISIBLE else View.GONE
        openBottomSheet(value)
    }
}
