package o

import com.prirero.android.di.PictureInPictureActivities
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Passes on only the LiveSession values of the wrapped flow.
class ViewCompleteFlow(
        private val flow: Flow<PictureInPictureActivities>,
) : Flow<PictureInPictureActivities> {

    override suspend fun collect(collector: FlowCollector<PictureInPictureActivities>) {
        // The collector is wrapped anew on each collect call, so each collection filters
        // independently.
        flow.collect(LiveSessionFilterCollector(collector))
    }

}
