package com.prirero.android.attendancescanner.ui.container

import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import com.prirero.android.attendancescanner.ui.DashboardTab
import com.prirero.android.attendancescanner.ui.SearchTab
import com.prirero.android.attendancescanner.ui.SessionCheckInUiState
import com.prirero.android.attendancescanner.ui.SessionScannerTab
import o.FilterableListRecyclerAdapter
import o.QRScannerTab

/**
 * Defaults apply only when no provider is set; every one of the nine slots is Color.Unspecified,
 * so a reader outside a provider gets no concrete color.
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
            // Totals fall back to 0 when there is no dashboard state. The expected total takes
            // room capacity if positive, else expected attendees if positive, else 0. For example,
            // capacity 0 and 120 expected gives 120.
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
        SessionScannerTab.Search -> SearchTab(
            state.searchTabState,
            onSearchTextChanged,
            onPaxClicked,
        )
    }
}
