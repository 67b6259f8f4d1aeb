package com.prirero.android.fragments.sync.data

/** Activation or sync failed: the error code shown to the user, its translation key, and whether an account is stored. */
data class ErrorSync(val uiErrorCode: Int, val i18nKey: String, val hasAccount: Boolean) : SyncEvent() {

    override fun getType(): SyncEventType = SyncEventType.ERROR
}
