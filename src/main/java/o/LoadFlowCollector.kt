/*
 * Forwards only the JSON text of cache entries downstream.
 */
package o

import kotlinx.coroutines.flow.FlowCollector

internal class LoadFlowCollector(private val collector: FlowCollector<String>) :
    FlowCollector<CacheEntry?> {

    override suspend fun emit(value: CacheEntry?) {
        // A null entry, or an entry with null json, is skipped silently.
        return value?.json?.let { collector.emit(it) } ?: Unit
    }
}
