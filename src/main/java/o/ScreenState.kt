package o

import com.prirero.android.domain.model.livestream.LiveStream

/** What the live stream screen shows: the stream while it loads, one that plays, or one with nothing to play. */
sealed interface ScreenState {
    object Loading : ScreenState

    /** Live, or published to watch again. */
    data class Streaming(val stream: LiveStream) : ScreenState

    /** Not started, finished, or not found ([stream] null). */
    data class Offline(val stream: LiveStream?) : ScreenState
}
