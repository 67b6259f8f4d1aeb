/*
 * Casts each upstream value to PictureInPictureActivities, so any other type throws
 * ClassCastException, and forwards only VideoCall downstream.
 */
package o

import com.prirero.android.di.PictureInPictureActivities
import kotlinx.coroutines.flow.FlowCollector

class VideoCallFilter<T>(private val downstream: FlowCollector<PictureInPictureActivities>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val activity = value as PictureInPictureActivities
        if (PictureInPictureActivities.VideoCall == activity) {
            downstream.emit(activity)
        }
    }
}
