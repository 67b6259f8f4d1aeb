package shared

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.savedstate.SavedStateRegistryOwner
import com.prirero.android.domain.model.livestream.LiveStream
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.ui.livestream.LiveStreamComposeFragment
import common.ServiceLocator
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import o.LiveStreamRepository
import o.LiveStreamRepositoryImpl
import o.ScreenState

/**
 * The live stream screen's state: the stream named by the screen's arguments, fetched from the
 * selected event's node, and the UI actions the screen has still to carry out.
 */
class LiveStreamViewModel(
    handle: SavedStateHandle,
    private val repository: LiveStreamRepository = LiveStreamRepositoryImpl(),
) : ViewModel() {
    val liveStreamId: String = handle[LiveStreamComposeFragment.LIVE_STREAM_ID_KEY] ?: ""

    private val _screenState = MutableStateFlow<ScreenState>(ScreenState.Loading)
    val screenState: StateFlow<ScreenState> = _screenState.asStateFlow()

    /** Actions queued for the screen, oldest first; it removes each one it has carried out. */
    val actions = MutableStateFlow<List<Any>>(emptyList())

    private val _pictureInPicture = MutableStateFlow(false)
    val pictureInPicture: StateFlow<Boolean> = _pictureInPicture.asStateFlow()

    init {
        viewModelScope.launch {
            val event = ServiceLocator.eventRepository().currentEvent
            val stream = (event?.let { repository.fetchLiveStream(it, liveStreamId) } as? NetworkResult.Success)?.data
            _screenState.value = when (stream?.state) {
                LiveStream.State.LIVE, LiveStream.State.PUBLISHED -> ScreenState.Streaming(stream)
                else -> ScreenState.Offline(stream)
            }
        }
    }

    fun enterPipMode() {
        _pictureInPicture.value = true
    }

    /** Carries out a queued [ExitPictureInPictureAction]: the screen shows its full view again. */
    fun onActionsChanged(pending: List<Any>) {
        if (ExitPictureInPictureAction in pending) {
            _pictureInPicture.value = false
            actions.update { it - ExitPictureInPictureAction }
        }
    }

    class Factory(owner: SavedStateRegistryOwner, defaultArgs: Bundle?) :
        AbstractSavedStateViewModelFactory(owner, defaultArgs) {
        override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
            @Suppress("UNCHECKED_CAST")
            return LiveStreamViewModel(handle) as T
        }
    }
}
