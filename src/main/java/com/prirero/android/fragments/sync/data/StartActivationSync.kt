package com.prirero.android.fragments.sync.data

/** The activation request is being sent. */
class StartActivationSync : SyncEvent() {

    override fun getType(): SyncEventType = SyncEventType.START_ACTIVATION
}
