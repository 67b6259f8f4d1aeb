/*
 * Maps the current sheet mode from the UI state to a peek height and wraps it as a
 * BaseAudioDeviceBluetoothState, so each call reflects the state at that moment.
 */
package com.prirero.android.universalcapture.ui.container

import shared.BaseAudioDeviceBluetoothState
import shared.CaptureSheetMode
import shared.CaptureUiState
import shared.ReadableState

/**
 * Peek height of the bottom sheet: 56 when the sheet mode shows a peek area, 0 otherwise.
 */
internal class PeekHeightFunction(
    private val state: ReadableState<CaptureUiState>,
) : Function0<Any> {

    override fun invoke(): Any {
        val sheetMode = CaptureScreenContent.BuiltInFictitiousFunctionClassFactory(state).BuiltInFictitiousFunctionClassFactory
        val heightDp = when (sheetMode) {
            is CaptureSheetMode.findIgnoreUnknownProperties -> 0.0f
            is CaptureSheetMode.native_onBookmarkMouseUpEvent -> 56.0f
            // A missing sheet mode is treated like the mode without a peek area.
            null -> 0.0f
        }
        return BaseAudioDeviceBluetoothState.BuiltInFictitiousFunctionClassFactory(
            BaseAudioDeviceBluetoothState.ProtoBufTypeBuilder(heightDp)
        )
    }
}
