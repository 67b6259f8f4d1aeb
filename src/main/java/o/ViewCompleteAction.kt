package o

import com.prirero.android.di.PictureInPictureActivities
import kotlin.coroutines.Continuation

// Hands each received value over to the observer's live-session handling.
// The continuation is accepted for callers that pass one; the action never suspends.
class ViewCompleteAction(
        private val complete: LiveSessionObserver,
        continuation: Continuation<in ViewCompleteAction>?
) : suspend (PictureInPictureActivities) -> Unit {

    /**
     * The received value is ignored; every emission runs the same live-session handling on
     * complete.
     */
    override suspend fun invoke(p1: PictureInPictureActivities) {
        LiveSessionObserver.onLiveSession(complete)
    }

}
