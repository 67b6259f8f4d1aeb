/*
 * Builds the sheet layer as a three-argument composable lambda that takes content padding, the
 * composer and the changed mask. It reads the tab list from the screen state once and picks the
 * sheet colours. It then calls native_getReferences.effectTypeIsVoIP with two wrapped lambdas: a
 * SessionCheckInSheetBody and a SessionCheckInPaneContent. sheetState goes both to that call and
 * to the body, so both work from one sheet state object.
 */
package com.prirero.android.attendancescanner.ui.container

import com.prirero.android.attendancescanner.ui.CheckInButtonType
import com.prirero.android.attendancescanner.ui.SessionCheckInUiState
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Lambda
import shared.ColorValue
import shared.ComposableLambdas
import shared.ContentPadding
import shared.FilterableListRecyclerAdapter
import shared.ObservedState
import shared.UiComposer
import shared.native_getHeldAnnotation
import shared.native_getReferences
import shared.removeSubscriber

/**
 * SessionCheckInScaffoldContent creates a new instance on each call that does not skip, passing
 * its own fields unchanged.
 */
internal class SessionCheckInSheetContent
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
) : Lambda<Unit>(3), Function3<ContentPadding, UiComposer, Int, Unit> {
    override fun invoke(innerPadding: ContentPadding, composer: UiComposer, changed: Int) {
        // The skip check uses mask 0x51 and expects 16. With isLayoutRequested true, changed = 16
        // or 18 both mask to 16 and skip, while changed = 17 masks to 17 and always draws.
        if ((changed and 0x51) == 16 && composer.isLayoutRequested()) {
            composer.SubSequence()
            return
        }
        // The tab list is taken from the state here and passed to the pane as a plain list. The
        // pane therefore sees this snapshot of the tabs, while it reads the title and loading flag
        // from the delegate itself.
        val tabs = screenStateDelegate.ProtoBufTypeBuilder().tabs
        val sheetBackground = colors.primaryBackground
        // contentColor and overlayColor come from fixed ColorValue entries, so unlike
        // sheetBackground they depend on neither colors nor isInDarkMode.
        val contentColor = ColorValue.ProtoBufTypeBuilder.toViewConnectivity()
        val overlayColor = ColorValue.ProtoBufTypeBuilder.findIgnoreUnknownProperties()
        // The body lambda gets subscriber, colors, screenStateDelegate, scope, sheetState and
        // onRegisterPax. The pane lambda gets the remaining values plus the tab snapshot, and the
        // two are wrapped under different keys.
        native_getReferences.effectTypeIsVoIP(
            ComposableLambdas.native_onBookmarkMouseUpEvent(
                composer,
                1506562424,
                SessionCheckInSheetBody(subscriber, colors, screenStateDelegate, scope, sheetState, onRegisterPax)
            ),
            null,
            sheetState,
            null,
            0.0f,
            sheetBackground,
            contentColor,
            overlayColor,
            ComposableLambdas.native_onBookmarkMouseUpEvent(
                composer,
                -1894468112,
                SessionCheckInPaneContent(
                    colors,
                    tabs,
                    isInDarkMode,
                    pagerState,
                    onPaxClicked,
                    onQRCodeScanned,
                    onSearchTextChanged,
                    screenStateDelegate,
                    fragment,
                    scope,
                    subscriber
                )
            ),
            composer,
            (native_getHeldAnnotation.BuiltInFictitiousFunctionClassFactory shl 6) or 0x6d80006,
            26
        )
    }
}
