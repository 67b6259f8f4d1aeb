/*
 * The sheet value read from matrix takes priority over the adapter count, so an expanded sheet is
 * collapsed even when the adapter still holds entries. The first two outcomes run as coroutines in
 * scope, while navigation is popped directly.
 */
package com.prirero.android.universalcapture.ui.container

import android.content.pm.ActivityInfo
import androidx.compose.material.BottomSheetValue
import androidx.navigation.fragment.NavHostFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import shared.FilterableListRecyclerAdapter
import shared.Matrix
import shared.ReadableState

/**
 * Back press handling: collapses an expanded sheet, otherwise lets the adapter handle it
 * while it has entries, otherwise leaves the screen. Restores portrait orientation afterwards.
 */
internal class OnBackPressedAction(
    val matrix: Matrix,
    val scope: CoroutineScope,
    private val adapter: FilterableListRecyclerAdapter,
    private val fragment: UniversalCaptureFragment,
) : Function0<Unit> {

    override fun invoke() {
        val sheetValue = matrix.BuiltInFictitiousFunctionClassFactory.BuiltInFictitiousFunctionClassFactory.setIconSize
                as ReadableState<BottomSheetValue>
        if (sheetValue.ProtoBufTypeBuilder() == BottomSheetValue.Expanded) {
            // Launched rather than awaited, so the collapse finishes after invoke returns and
            // after the orientation line below.
            scope.launch { OnBackPressedCollapse(matrix).run() }
        } else if (((adapter.ProtoBufTypeBuilder as ReadableState<Number>).ProtoBufTypeBuilder().toInt() > 0)) {
            scope.launch { OnBackPressedCheckCount(adapter).run() }
        } else {
            // Reached only when the sheet is not expanded and the adapter count is 0 or less.
            NavHostFragment.findNavController(fragment).setIconSize()
        }
        // Runs on every branch, before any launched coroutine has completed.
        fragment.activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }
}
