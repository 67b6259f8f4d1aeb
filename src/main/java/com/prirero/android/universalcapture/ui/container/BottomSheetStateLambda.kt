package com.prirero.android.universalcapture.ui.container

import androidx.compose.material.BottomSheetValue
import shared.CaptureSheetMode
import shared.CaptureUiState
import shared.ReadableState

/**
 * Decides whether the bottom sheet may change to the given value: collapsing is refused
 * while the sheet mode has no peek area.
 */
internal class BottomSheetStateLambda(
    private val state: ReadableState<CaptureUiState>,
) : Function1<BottomSheetValue, Boolean> {

    /**
     * A null sheet mode passes the type check, so collapsing is allowed then. Every other target
     * value is always accepted.
     */
    override fun invoke(bottomsheetvalue: BottomSheetValue): Boolean {
        // This refuses collapse only for the mode that PeekHeightFunction gives a zero peek
        // height.
        return CaptureScreenContent.BuiltInFictitiousFunctionClassFactory(state).BuiltInFictitiousFunctionClassFactory !is
                CaptureSheetMode.findIgnoreUnknownProperties
                || bottomsheetvalue != BottomSheetValue.Collapsed
    }
}
