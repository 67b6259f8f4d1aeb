package common

/** An error the event list shows as a message dialog: its code and the i18n key of its text. */
data class EventListError(val code: Int, val messageKey: String)
