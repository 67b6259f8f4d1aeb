package com.prirero.android.models

/**
 * The device's status document (push token, app and OS version) that the app kept in its local
 * document store for replication. That store was removed from the app ("Couch removal", see
 * common.Replicator): there is no document to write, so an update only logs.
 */
object DeviceStatus {
    @JvmStatic
    fun updateDeviceStatusDocument() {
        shared.Logger.log("[Couch removal] - update device status document: no document store")
    }
}
