package com.prirero.android.fragments.sync.data

import com.prirero.android.models.navdoc.NavDoc

/** The event is loaded: open its home nav doc. */
data class LoadingCompleteSync(val navDoc: NavDoc) : SyncEvent() {

    override fun getType(): SyncEventType = SyncEventType.EVENT_LOADING_COMPLETE
}
