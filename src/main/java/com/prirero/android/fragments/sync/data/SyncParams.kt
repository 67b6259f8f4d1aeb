package com.prirero.android.fragments.sync.data

import java.io.Serializable

/**
 * How a sync of an event was asked for: for an invitation, from the event list, and whether the
 * stored offline data is loaded. Built with chained calls, e.g.
 * `SyncParams.isAnInvitation(true).openedFromEventList(true)`.
 */
class SyncParams : Serializable {
    var isInvitation: Boolean = false
        private set
    private var openedFromEventList: Boolean = false
    private var loadOfflineData: Boolean = false

    fun isAnInvitation(value: Boolean): SyncParams = apply { isInvitation = value }

    fun openedFromEventList(value: Boolean): SyncParams = apply { openedFromEventList = value }

    fun loadOfflineData(value: Boolean): SyncParams = apply { loadOfflineData = value }

    fun isOpenedFromTheEventList(): Boolean = openedFromEventList

    fun shouldLoadOfflineData(): Boolean = loadOfflineData

    /** Starts a new SyncParams; reached as `SyncParams.x(...)` and as `SyncParams.INSTANCE.x(...)`. */
    companion object INSTANCE {
        fun isAnInvitation(value: Boolean): SyncParams = SyncParams().isAnInvitation(value)

        fun openedFromEventList(value: Boolean): SyncParams = SyncParams().openedFromEventList(value)

        fun loadOfflineData(value: Boolean): SyncParams = SyncParams().loadOfflineData(value)
    }
}
