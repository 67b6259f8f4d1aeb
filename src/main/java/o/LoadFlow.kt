/*
 * Maps a flow of nullable cache entries to their JSON strings by using LoadFlowCollector.
 */
package o

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class LoadFlow(private val flow: Flow<CacheEntry?>) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {
        return flow.collect(LoadFlowCollector(collector))
    }
}
