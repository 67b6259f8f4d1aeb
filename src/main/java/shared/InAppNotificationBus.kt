package shared

import kotlinx.coroutines.flow.MutableSharedFlow

/** The in-app notifications posted while the app runs; collectors see those posted after they start. */
class InAppNotificationBus {
    val events = MutableSharedFlow<NotificationEvent>(extraBufferCapacity = 16)
}
