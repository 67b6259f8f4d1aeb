/*
 * Lays out the capture screen as a bottom sheet scaffold whose three composable slots are built
 * here from fixed-key lambdas. The last slot is the tabbed content class
 * `UniversalCaptureFragment$onCreateView$1$1$4$1$3`. On each composition, the UI state is read to
 * enable sheet gestures only when the status is CaptureStatus.SheetEnabled, and the peek height
 * state is read, so changes to either reconfigure the scaffold. The scaffold state, pager state,
 * coroutine scope and callbacks are passed through unchanged, so the sheet and its contents drive
 * the same state.
 */
package com.prirero.android.universalcapture.ui.container

import com.google.mlkit.vision.documentscanner.GmsDocumentScanner
import com.prirero.android.universalcapture.ui.UniversalCaptureTab
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.CoroutineScope
import o.CaptureStatus
import o.CaptureUiState
import o.ComposableLambdaFactory
import o.DpValue
import o.ListDisclosureState
import o.ReadableState
import o.SheetScaffoldState
import o.SheetScaffolds
import o.TabPagerState
import o.ThemeColors
import o.UiComposer

/**
 * Bottom sheet scaffold of the capture screen; sheet gestures and peek height follow the UI state.
 */
internal class `UniversalCaptureFragment$onCreateView$1$1$4$1`(
    private val scaffoldState: SheetScaffoldState,
    private val uiState: ReadableState<CaptureUiState>,
    private val peekHeight: ReadableState<DpValue>,
    private val fragment: UniversalCaptureFragment,
    private val scope: CoroutineScope,
    private val colors: ThemeColors,
    private val tabs: List<UniversalCaptureTab>,
    private val openDrawer: (String) -> Unit,
    private val launchScanner: (GmsDocumentScanner) -> Unit,
    private val pagerState: TabPagerState,
    private val statusBarCheckInEnabled: Boolean,
    private val expandState: ListDisclosureState,
) : Lambda<Any?>(2), (Any?, Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as UiComposer
        // When the masked change flags equal 2 and the composer reports it may skip, the scaffold
        // is not rebuilt and the previous output is kept.
        if (((p2 as Number).toInt() and 0xb) == 2 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            // Any status other than SheetEnabled disables dragging the sheet by gesture.
            val sheetGesturesEnabled =
                `_onCreateView$1$1`.uiState(uiState).status is CaptureStatus.SheetEnabled
            // The peek height is read from its state on each composition, so a new value changes
            // how much of the sheet stays visible when collapsed.
            val sheetPeekHeight = `_onCreateView$1$1`.sheetPeekHeight(peekHeight)
            // Each slot lambda is wrapped with a fixed key so the composer can match it across
            // recompositions instead of treating it as new content.
            SheetScaffolds.bottomSheetScaffold(
                ComposableLambdaFactory.composableLambda(
                    composer,
                    174848839,
                    `UniversalCaptureFragment$onCreateView$1$1$4$1$1`(scaffoldState, fragment, uiState, scope)
                ) as (Any?, Any?, Any?) -> Any?,
                null,
                scaffoldState,
                ComposableLambdaFactory.composableLambda(
                    composer,
                    1084028730,
                    `UniversalCaptureFragment$onCreateView$1$1$4$1$2`(colors, uiState, fragment)
                ) as (Any?, Any?) -> Any?,
                null,
                null,
                0,
                sheetGesturesEnabled,
                null,
                0.0f,
                0L,
                0L,
                sheetPeekHeight,
                null,
                false,
                null,
                0.0f,
                0L,
                0L,
                0L,
                0L,
                0L,
                ComposableLambdaFactory.composableLambda(
                    composer,
                    1814962252,
                    `UniversalCaptureFragment$onCreateView$1$1$4$1$3`(
                        colors,
                        tabs,
                        scaffoldState,
                        openDrawer,
                        launchScanner,
                        pagerState,
                        uiState,
                        scope,
                        fragment,
                        statusBarCheckInEnabled,
                        expandState
                    )
                ) as (Any?, Any?, Any?) -> Any?,
                composer,
                3078,
                0,
                384,
                4190066
            )
        }
        return Unit
    }
}
