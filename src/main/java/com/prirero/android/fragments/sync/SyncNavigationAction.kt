/*
 * Packs the sync screen's inputs into NavDirections, so a NavController can open the sync fragment
 * through the to_fragment_sync action. SyncFragment.buildArguments builds the bundle once at
 * construction, while actionId is a getter.
 */
package com.prirero.android.fragments.sync

import androidx.navigation.NavDirections
import com.prirero.android.R
import com.prirero.android.domain.data.model.node.NodeInfo
import com.prirero.android.fragments.sync.data.SyncParams

class SyncNavigationAction internal constructor(
    eventUuid: String,
    eventName: String,
    eventSyncKey: String,
    syncParams: SyncParams,
    preselectedTheme: NodeInfo.ActivationPlus,
    launchedFromEventList: Boolean
) : NavDirections {
    override val actionId: Int
        get() = R.id.to_fragment_sync
    override val arguments = SyncFragment.buildArguments(
        eventUuid = eventUuid,
        eventName = eventName,
        eventSyncKey = eventSyncKey,
        syncParams = syncParams,
        preselectedTheme = preselectedTheme,
        launchedFromEventList = launchedFromEventList
    )
}
