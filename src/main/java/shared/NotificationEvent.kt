package shared

/** An in-app notification posted by the postinappnotification function: its name and data. */
data class NotificationEvent(val name: String, val data: Map<String, Any>)
