package com.prirero.android.fragments.sync.data

/** The steps of the activation/sync screen. */
enum class SyncEventType {
    START_ACTIVATION,
    EVENT_LOADING,
    ERROR,
    OFFLINE,
    EVENT_LOADING_COMPLETE,
}
