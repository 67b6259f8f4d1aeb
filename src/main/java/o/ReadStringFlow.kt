package o

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow wrapper that maps [EventAttribute]s to their non-null [EventAttribute.json] values.
 */
class ReadStringFlow(private val upstream: Flow<EventAttribute?>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        // Each collection wraps the downstream collector, so nulls never reach it.
        upstream.collect(ReadFilterCollector(collector))
    }
}
