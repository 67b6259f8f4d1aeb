/*
 * Filters a flow so that only the LiveSession value of PictureInPictureActivities reaches the
 * downstream collector.
 */
package o

import com.prirero.android.di.PictureInPictureActivities
import kotlinx.coroutines.flow.FlowCollector

// Forwards only LiveSession values to the downstream collector.
class LiveSessionFilterCollector<T>(private val downstream: FlowCollector<T>) : FlowCollector<T> {

    override suspend fun emit(data: T) {
        // Every emitted value must be a PictureInPictureActivities; any other value makes this
        // cast throw.
        val force = data as PictureInPictureActivities
        if (force == PictureInPictureActivities.LiveSession) {
            downstream.emit(data)
        }
    }
}
