package com.prirero.android.fragments.sync.data

import com.prirero.android.models.navdoc.NavDoc

/** Sync could not reach the server but the stored event is ready offline: open its home nav doc. */
data class OfflineSync(val navDocHome: NavDoc) : SyncEvent() {

    override fun getType(): SyncEventType = SyncEventType.OFFLINE
}
