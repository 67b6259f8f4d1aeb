package com.prirero.android.ui.diagnostics

/** The diagnostics screen's actions and settings, one per row that a user can click, pick or toggle. */
enum class DiagnosticsKey {
    ReloadNotifications,
    AppSettings,
    CreateDeviceStatusDoc,
    DisableAppLock,
    EnableDebugging
}
