package app

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import com.opentok.android.Session
import common.ServiceLocator
import common.SingleLiveEvent
import kotlinx.coroutines.flow.SharedFlow

/**
 * State of the video call screen: the call's credentials, its session, the tiles to show and the
 * coordinator's session events (forceMute, kickout, askUnmute).
 */
class VideoCallViewModel(
    val token: String,
    val apiKey: String,
    val sessionId: String,
    val coordinator: VideoCallCoordinator = ServiceLocator.videoCallCoordinator(),
) : ViewModel() {

    /** The connected session; VideoCallFragment sets it once the coordinator holds one. */
    val session = MutableLiveData<Session?>()

    val events: SharedFlow<VideoCallCoordinator.SessionEvent> = coordinator.sharedEvents

    /** The tiles of the call: the local user and every subscriber. */
    val participants: LiveData<List<VideoCallItem>> = coordinator.entries.asLiveData()

    /** Fires (with Unit, which its observer needs) when a tile is tapped, to show or hide the call controls. */
    val toggleControlsEvent = SingleLiveEvent<Unit>()

    fun toggleControls() {
        toggleControlsEvent.value = Unit
    }

    class Factory(
        private val token: String,
        private val apiKey: String,
        private val sessionId: String,
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            VideoCallViewModel(token, apiKey, sessionId) as T
    }
}
