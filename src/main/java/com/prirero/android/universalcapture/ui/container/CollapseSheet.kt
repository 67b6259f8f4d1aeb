package com.prirero.android.universalcapture.ui.container

import androidx.compose.material.BottomSheetValue
import common.SheetAnimator
import common.SheetController

/**
 * Moves the bottom sheet held by [controller] to [BottomSheetValue.Collapsed].
 */
internal suspend fun collapseSheet(controller: SheetController) {
    // Runs in the caller's coroutine, so cancelling that coroutine also stops this call.
    SheetAnimator.animateTo(controller.sheet.state, BottomSheetValue.Collapsed)
}
