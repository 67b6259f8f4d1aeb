/*
 * Declares a provider of a camera SessionConfig and a nested Messaging interface that combines
 * several interfaces with Closeable. The companion object of Messaging exposes viewName, which is
 * set to "MessagingView" when it initializes.
 */
package o

import androidx.camera.core.impl.SessionConfig
import com.google.common.collect.MapMakerInternalMap
import java.io.Closeable

interface ThumbTintProvider {

    fun sessionConfig(): SessionConfig

    interface Messaging : ChannelManagerActorAdd, Closeable, MapMakerInternalMap.CustomActionResultReceiver,
        TelemetryErrorEventAction, ActivityLifecycleTrackingStrategy {
        companion object {
            val viewName = beginViewName()

            private fun beginViewName(): String {
                var name: String = "MessagingView"
                return name
            }
        }
    }
}
