/*
 * Supplies the outer screen layer as a two-argument composable lambda that calls
 * setEGLContextFactory.native_onBookmarkMouseUpEvent. Apart from colors.secondaryBackground and
 * one content lambda, every argument is null, zero or false. The content is a
 * SessionCheckInSheetContent built from the same twelve values this class holds, so callbacks,
 * state, colours and pagerState pass through unchanged to the sheet and from there to the pane.
 */
package com.prirero.android.attendancescanner.ui.container

import com.prirero.android.attendancescanner.ui.CheckInButtonType
import com.prirero.android.attendancescanner.ui.SessionCheckInUiState
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Lambda
import shared.ComposableLambdas
import shared.FilterableListRecyclerAdapter
import shared.ObservedState
import shared.UiComposer
import shared.native_getHeldAnnotation
import shared.removeSubscriber
import shared.setEGLContextFactory

/**
 * The class only forwards values. Any value the sheet or pane newly needs must also be added here,
 * because the sheet is built from nothing but these fields.
 */
internal class SessionCheckInScaffoldContent
internal constructor(
    private val colors: SessionAttendanceColors,
    private val sheetState: native_getHeldAnnotation,
    private val screenStateDelegate: ObservedState<SessionCheckInUiState>,
    private val subscriber: removeSubscriber,
    private val scope: CoroutineScope,
    private val onRegisterPax: (String, CheckInButtonType) -> Unit,
    private val isInDarkMode: Boolean,
    private val pagerState: FilterableListRecyclerAdapter,
    private val onPaxClicked: (String) -> Unit,
    private val onQRCodeScanned: (String) -> Unit,
    private val onSearchTextChanged: (String) -> Unit,
    private val fragment: SessionCheckInFragment,
) : Lambda<Unit>(2), Function2<UiComposer, Int, Unit> {
    override fun invoke(composer: UiComposer, changed: Int) {
        // The skip rule matches the pane's. If changed and 0xb equals 2 and isLayoutRequested is
        // true, the call ends through SubSequence and no sheet content is built.
        if ((changed and 0xb) == 2 && composer.isLayoutRequested()) {
            composer.SubSequence()
            return
        }
        // A new SessionCheckInSheetContent is built on every call that does not skip, each time
        // wrapped with the same key.
        setEGLContextFactory.native_onBookmarkMouseUpEvent(
            null, null, null, null, null, null, 0, false, null, false,
            null, 0.0f, 0L, 0L, 0L, colors.secondaryBackground, 0L,
            ComposableLambdas.native_onBookmarkMouseUpEvent(
                composer,
                -1926469046,
                SessionCheckInSheetContent(
                    colors,
                    sheetState,
                    screenStateDelegate,
                    subscriber,
                    scope,
                    onRegisterPax,
                    isInDarkMode,
                    pagerState,
                    onPaxClicked,
                    onQRCodeScanned,
                    onSearchTextChanged,
                    fragment
                )
            ),
            composer,
            0,
            12582912,
            98303
        )
    }
}
