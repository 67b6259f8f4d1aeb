package com.prirero.android.attendancescanner.ui

import java.util.UUID

/** One-off events for the check-in screen; the screen consumes each by its id. */
sealed class SessionCheckInEvent(val id: String = UUID.randomUUID().toString()) {
    class ShowBottomSheet : SessionCheckInEvent()
    class HideBottomSheet : SessionCheckInEvent()
}
