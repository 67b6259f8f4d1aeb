package com.prirero.android.attendancescanner.ui

import com.prirero.android.attendancescanner.db.EventParticipant

/** The check-in screen: the session's title, its tabs and each tab's state, the open sheet and pending events. */
data class SessionCheckInUiState(
    val isLoading: Boolean = false,
    val title: String = "",
    val tabs: List<SessionScannerTab> = emptyList(),
    val participants: List<EventParticipant> = emptyList(),
    val dashboardTabState: DashboardTabState? = null,
    val qrScannerTabState: QRScannerTabState? = null,
    val searchTabState: SearchTabState? = null,
    val bottomSheetState: BottomSheetState? = null,
    val events: List<SessionCheckInEvent> = emptyList(),
)
