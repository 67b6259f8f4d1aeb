/*
 * Suspends only to ask the given loader to mark itself consumed.
 */
package o

import com.prirero.android.models.ds.SourceLoader

internal suspend fun ConsumedMarker(
    loader: SourceLoader
) {
    loader.markConsumed()
}
