package o

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Maps attribute entries to their values, skipping missing ones
class AttributeFlow(private val upstream: Flow<AttributeEntry?>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        // A fresh wrapper is built per collect call; upstream is re-collected each time.
        upstream.collect(AttributeValueCollector(collector))
    }
}
