/*
 * Builds a string key the same way from eventId, hash and error. It then runs OfflineAgendaBlock
 * on the local data source's dispatcher with the flag, the key and the values, and returns that
 * result. A failure while building the key stops the call before any local work starts.
 */
package app

import android.view.ViewConfiguration
import android.widget.ExpandableListView
import kotlinx.coroutines.withContext

internal suspend fun EventRepositoryBlock3(
    eventId: String,
    hash: String,
    error: String,
    repository: EventRepository,
    pushKeyRotationDefaultEnabled: Boolean,
    values: Map<*, *>,
): Any? {
    // The helper class is resolved at runtime and its builder is invoked reflectively.
    val key = try {
        val fadingEdge = ViewConfiguration.getFadingEdgeLength() shr 16
        // Only the sign of this packed position, taken through compareTo, feeds the second
        // argument of resolve.
        val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
        (ClassResolver.resolve(
            fadingEdge,
            packedPositionForGroup.compareTo(0L) + 32,
            (ViewConfiguration.getFadingEdgeLength() shr 16).toChar(),
        ) as Class<*>)
            .getMethod("AudioAttributesCompatParcelizer", String::class.java, String::class.java, String::class.java)
            .invoke(null, eventId, hash, error) as String
    } catch (e: Throwable) {
        // Unwraps the reflective wrapper so callers catch the exception the builder itself threw.
        throw e.cause ?: e
    }
    val localDataSource = repository.localDataSource()
    return withContext(localDataSource.dispatcher) {
        // pushKeyRotationDefaultEnabled is only passed through here; how it is used is decided
        // inside OfflineAgendaBlock.
        OfflineAgendaBlock(localDataSource, pushKeyRotationDefaultEnabled, key, values)
    }
}
