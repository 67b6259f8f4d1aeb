/*
 * Maps each app script path that a navigation action answers on the device to one constant.
 */
package com.prirero.android.appscripts.custom.navigationaction

/** The app script paths that a [NavigationAction] answers on the device. */
enum class NavigationActionType(val path: String) {
    OpenNewMeeting("actions/open-new-meeting"),
    OpenDocument("actions/open-document"),
    ComposePost("actions/compose-post"),
    OpenOnlineDocument("actions/open-online-document"),
    OpenAgenda("actions/open-agenda"),
    OpenContacts("actions/open-contacts"),
    HomeLauncher("actions/home-launcher"),
    Scanner("actions/scan-bcx"),
    EditProfile("actions/edit-profile"),
    MorselVisibility("actions/morsel-visibility");

    companion object {
        /**
         * Scans the constants and compares paths exactly, so case matters; a null or unlisted path
         * returns null.
         */
        @JvmStatic
        fun from(path: String?): NavigationActionType? = values().firstOrNull { it.path == path }
    }
}
