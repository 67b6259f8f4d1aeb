package shared

import com.prirero.android.di.PictureInPictureActivities
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Only one screen runs in picture-in-picture at a time. A screen that starts names the other one
 * with setActivity, and screens that leave the call/stream context dismiss them; each screen
 * collects [dismissed], filtered by its own value, and closes itself.
 */
class PictureInPictureManager private constructor() {
    private val dismissals = MutableSharedFlow<PictureInPictureActivities>(extraBufferCapacity = 8)
    val dismissed: SharedFlow<PictureInPictureActivities> = dismissals.asSharedFlow()

    fun setActivity(activity: PictureInPictureActivities) {
        dismissals.tryEmit(activity)
    }

    fun dismiss(activities: Array<PictureInPictureActivities>) {
        activities.forEach { dismissals.tryEmit(it) }
    }

    companion object {
        private val instance = PictureInPictureManager()

        @JvmStatic
        fun getInstance(): PictureInPictureManager = instance
    }
}
