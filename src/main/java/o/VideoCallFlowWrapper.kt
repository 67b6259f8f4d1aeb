/*
 * Turns an untyped flow into a typed one by collecting it through VideoCallFilter, so collectors
 * see only VideoCall values.
 */
package o

import com.prirero.android.di.PictureInPictureActivities
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class VideoCallFlowWrapper(private val upstream: Flow<*>) : Flow<PictureInPictureActivities> {
    override suspend fun collect(collector: FlowCollector<PictureInPictureActivities>) {
        upstream.collect(VideoCallFilter(collector))
    }
}
