/*
 * Hosts the session check-in screen as a fragment whose view is a ComposeView. The view model's
 * screenState drives each composition, and the view model's handler functions are passed down as
 * callbacks. On each pass, one queued event from the state is handled: show and hide events drive
 * the modal bottom sheet, and then the event's id is reported back as consumed. System back
 * presses are routed through a dispatcher callback tied to the view lifecycle. Colors are chosen
 * from the contrast mode's appearance and provided through LocalSessionAttendanceColors, and
 * ComposableForTab maps each tab to its composable.
 */
package com.prirero.android.attendancescanner.ui.container

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.navigation.compose.rememberNavController
import com.prirero.android.attendancescanner.ui.DashboardTab
import com.prirero.android.attendancescanner.ui.SearchTab
import com.prirero.android.attendancescanner.ui.SessionCheckInEvent
import com.prirero.android.attendancescanner.ui.SessionCheckInUiState
import com.prirero.android.attendancescanner.ui.SessionCheckInViewModel
import com.prirero.android.attendancescanner.ui.SessionScannerTab
import com.prirero.android.fragments.utils.NavFrg
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.models.navdoc.BlocksListNavDoc
import kotlinx.coroutines.launch
import o.FilterableListRecyclerAdapter
import o.QRScannerTab

class SessionCheckInFragment : NavFrg<BlocksListNavDoc>() {

    /**
     * The view model is scoped to this fragment. Its factory receives the fragment and its
     * arguments, which may be null.
     */
    internal val viewModel: SessionCheckInViewModel by viewModels { SessionCheckInViewModel.Factory(this, arguments) }

    @OptIn(ExperimentalMaterialApi::class)
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // The composition is disposed when the view's lifecycle is destroyed, so it does not
            // outlive the view while the fragment itself stays on the back stack.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                val isDark = LocalContrastMode.current.appearance == ContrastModeHelper.Appearance.Dark
                val focusManager = LocalFocusManager.current
                val coroutineScope = rememberCoroutineScope()
                val screenState = viewModel.screenState.collectAsState()
                val colors = if (isDark) SessionAttendanceColors.dark() else SessionAttendanceColors.light()
                // Bound references create a new object each time they are evaluated. Remembering
                // them per viewModel hands children the same function instances across
                // recompositions.
                val onSearchTextChanged = remember(viewModel) { viewModel::searchTextChangedHandler }
                val onQRCodeScanned = remember(viewModel) { viewModel::qrCodeScannedHandler }
                val onPaxClicked = remember(viewModel) { viewModel::paxClickedHandler }
                val onRegisterPax = remember(viewModel) { viewModel::registerPaxHandler }
                // With skipHalfExpanded the sheet moves straight between hidden and fully
                // expanded.
                val bottomSheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, skipHalfExpanded = true)

                // Only the head of the events list is handled on this pass. Its id goes to
                // onEventConsumed whatever its type, including types that the else branch ignores.
                val event = screenState.value.events.firstOrNull()
                if (event != null) {
                    when (event) {
                        is SessionCheckInEvent.HideBottomSheet -> {
                            coroutineScope.launch { bottomSheetState.hide() }
                        }
                        is SessionCheckInEvent.ShowBottomSheet -> {
                            coroutineScope.launch { bottomSheetState.show() }
                        }
                        else -> Unit
                    }
                    viewModel.onEventConsumed(event.id)
                }
                val navController = rememberNavController()
                // Back closes the sheet first, then the inner back stack, then this fragment
                val onBackPressed: () -> Unit = {
                    if (bottomSheetState.isVisible) {
                        coroutineScope.launch { bottomSheetState.hide() }
                    } else if (!navController.popBackStack()) {
                        parentFragmentManager.popBackStack()
                    }
                }
                // The dispatcher callback is registered once, so it reads the newest onBackPressed
                // lambda through this state rather than capturing the first one.
                val currentOnBackPressed = rememberUpdatedState(onBackPressed)
                // The callback is registered as enabled, so it takes every back press while the
                // view lifecycle is active. onDispose removes it, so re-running the effect never
                // stacks duplicate callbacks.
                DisposableEffect(viewLifecycleOwner) {
                    val callback = requireActivity().onBackPressedDispatcher.addCallback(
                        viewLifecycleOwner,
                        true
                    ) { currentOnBackPressed.value() }
                    onDispose { callback.remove() }
                }

                // Nested composables read these colors through
                // LocalSessionAttendanceColors.current. Without this provider, they would get the
                // all-Unspecified fallback.
                CompositionLocalProvider(
                    LocalSessionAttendanceColors.provides(colors),
                ) {
                    // Sheet closing stays here because the sheet state and coroutine scope are
                    // owned by this composition.
                    SessionCheckInContainer(
                        state = screenState.value,
                        isDark = isDark,
                        bottomSheetState = bottomSheetState,
                        focusManager = focusManager,
                        navController = navController,
                        onSearchTextChanged = onSearchTextChanged,
                        onQRCodeScanned = onQRCodeScanned,
                        onPaxClicked = onPaxClicked,
                        onRegisterPax = onRegisterPax,
                        onCloseSheet = { coroutineScope.launch { bottomSheetState.hide() } }
                    )
                }
            }
        }
    }

}

/**
 * The fallback applies only outside a provider. Because the local is static, changing the provided
 * value recomposes the whole provided subtree rather than tracking individual readers.
 */
internal val LocalSessionAttendanceColors = staticCompositionLocalOf {
    SessionAttendanceColors(
        Color.Unspecified,
        Color.Unspecified,
        Color.Unspecified,
        Color.Unspecified,
        Color.Unspecified,
        Color.Unspecified,
        Color.Unspecified,
        Color.Unspecified,
        Color.Unspecified,
    )
}
/**
 * Picks the composable for one pager tab. The pager's current page decides whether the QR scanner
 * runs in check-in mode.
 */
@Composable
fun ComposableForTab(
    tab: SessionScannerTab,
    state: SessionCheckInUiState,
    isInDarkMode: Boolean,
    pagerState: FilterableListRecyclerAdapter,
    onPaxClicked: (String?) -> Unit,
    onQRCodeScanned: (String) -> Unit,
    onSearchTextChanged: (String) -> Unit,
) {
    when (tab) {
        SessionScannerTab.Dashboard -> DashboardTab(
            state = state.dashboardTabState,
            isInDarkMode = isInDarkMode,
            onPaxClicked = onPaxClicked,
        )
        SessionScannerTab.QrScanner -> {
            // The QR scanner is the second page of the pager
            val isInCheckInMode = pagerState.currentPage == 1
            // totalCheckedIn falls back to 0 when the dashboard state or its count is null.
            // totalExpected prefers a positive roomCapacity, otherwise a positive
            // expectedAttendees, otherwise 0. For example, roomCapacity 0 with expectedAttendees
            // 120 gives 120, and both null gives 0.
            QRScannerTab(
                isInCheckInMode = isInCheckInMode,
                scannedPax = state.qrScannerTabState,
                totalCheckedIn = state.dashboardTabState?.checkedIn?.toInt() ?: 0,
                totalExpected = state.dashboardTabState?.roomCapacity?.takeIf { it.toInt() > 0 }?.toInt()
                    ?: state.dashboardTabState?.expectedAttendees?.takeIf { it.toInt() > 0 }?.toInt()
                    ?: 0,
                onQRCodeScanned = onQRCodeScanned,
            )
        }
        // The search tab gets its state and callbacks positionally. It shares onPaxClicked with
        // the dashboard tab.
        SessionScannerTab.Search -> SearchTab(
            state.searchTabState,
            onSearchTextChanged,
            onPaxClicked,
        )
    }
}

// Empty composable content.
internal val emptyContent: @Composable () -> Unit = {}
