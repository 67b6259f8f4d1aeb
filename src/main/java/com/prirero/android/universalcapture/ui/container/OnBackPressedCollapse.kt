package com.prirero.android.universalcapture.ui.container

import androidx.compose.material.BottomSheetValue
import shared.Matrix
import shared.isMeasurementUpToDate

/**
 * Collapses the bottom sheet when back is pressed while it is expanded.
 */
internal class OnBackPressedCollapse(
    val matrix: Matrix,
) {
    /**
     * Always targets Collapsed whatever the current value is. OnBackPressedAction launches this
     * only when the sheet is Expanded.
     */
    suspend fun run() {
        val adapter = matrix.BuiltInFictitiousFunctionClassFactory
        val component = adapter.BuiltInFictitiousFunctionClassFactory
        isMeasurementUpToDate.BuiltInFictitiousFunctionClassFactory(component, BottomSheetValue.Collapsed)
    }
}
