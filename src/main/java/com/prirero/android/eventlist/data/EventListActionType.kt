package com.prirero.android.eventlist.data

/** What an [common.EventListAction] asks the event list screen to do. */
enum class EventListActionType {
    POP_FRAGMENT,
    SWITCH_EVENT,
    CLEAR_TOOLBAR_NAVIGATION,
    UPDATE_LAYOUT,
    HIDE_WATERMARK,
    SHOW_WATERMARK,
    INSTALL_INVITATION
}
