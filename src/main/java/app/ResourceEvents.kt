/*
 * Publishes ResourceEvent values through a shared flow with one extra buffer slot, exposing a
 * read-only view for collectors.
 */
package app

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class ResourceEvents {
    val events = MutableSharedFlow<ResourceEvent>(extraBufferCapacity = 1)
    val sharedEvents: SharedFlow<ResourceEvent> = events.asSharedFlow()
}
