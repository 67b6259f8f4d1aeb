package common

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import app.VideoCallCoordinator
import app.VideoCallItem
import kotlinx.coroutines.flow.map

/**
 * The video call's participant list (PaxListDetailBottomSheetFragment): each person in the call
 * once, the local user included, screen shares left out.
 */
class PaxViewModel(
    coordinator: VideoCallCoordinator = ServiceLocator.videoCallCoordinator(),
) : ViewModel() {

    val participants: LiveData<List<VideoCallItem>> = coordinator.entries
        .map { items -> items.filter { !it.isScreenShare }.distinctBy { it.userId } }
        .asLiveData()

    /** Fires when an action on a participant leaves the call screen, so the sheet closes. */
    val dismissEvent = SingleLiveEvent<Unit>()
}
